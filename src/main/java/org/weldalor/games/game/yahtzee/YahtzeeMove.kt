/*
 * The two Yahtzee moves, tagged for JSON: a roll that keeps the dice at the held indices, or the
 * scoring of one box.
 */
package org.weldalor.games.game.yahtzee

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface YahtzeeMove

@Serializable
@SerialName("roll")
data class Roll(val held: Set<Int> = emptySet()) : YahtzeeMove

@Serializable
@SerialName("score")
data class ScoreBox(val box: YahtzeeBox) : YahtzeeMove
