package org.weldalor.games.game.yahtzee

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface YahtzeeMove

/** Rolls the dice but the [held] ones (indices 0..4). */
@Serializable
@SerialName("roll")
data class Roll(val held: Set<Int> = emptySet()) : YahtzeeMove

/** Scores the dice in [box], ending the turn. */
@Serializable
@SerialName("score")
data class ScoreBox(val box: YahtzeeBox) : YahtzeeMove
