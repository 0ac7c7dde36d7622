/*
 * Serializable sealed type the rules match as PlayCard, DrawCard or PassTurn.
 */
package org.weldalor.games.game.crazyeights

import kotlinx.serialization.Serializable

@Serializable
sealed interface CrazyEightsMove
