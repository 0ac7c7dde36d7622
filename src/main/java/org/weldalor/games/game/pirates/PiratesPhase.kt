/*
 * Serializable phase of a pirates game, with two values: PLAYING or GAME_OVER.
 */
package org.weldalor.games.game.pirates

import kotlinx.serialization.Serializable

@Serializable
enum class PiratesPhase { PLAYING, GAME_OVER }
