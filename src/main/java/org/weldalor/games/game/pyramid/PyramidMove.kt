/*
 * Sealed serializable root of all pyramid moves, enabling polymorphic (de)serialization.
 */
package org.weldalor.games.game.pyramid

import kotlinx.serialization.Serializable

@Serializable
sealed interface PyramidMove
