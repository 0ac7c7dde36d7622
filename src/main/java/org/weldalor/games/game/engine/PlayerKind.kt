/*
 * The kinds of seat occupant: human, computer or remote.
 */
package org.weldalor.games.game.engine

import kotlinx.serialization.Serializable

@Serializable
enum class PlayerKind { HUMAN, COMPUTER, REMOTE }
