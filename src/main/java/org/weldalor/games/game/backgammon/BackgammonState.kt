/*
 * Serializable backgammon state. dice holds the dice still to play, four on doubles, while roll
 * keeps the two thrown.
 */
package org.weldalor.games.game.backgammon

import kotlinx.serialization.Serializable

/**
 * The AI reads only the level's ordinal.
 */
@Serializable
data class BackgammonOptions(val level: BackgammonLevel = BackgammonLevel.CASUAL)

/** [points] count seat 0's checkers up, seat 1's down. */
@Serializable
data class BackgammonState(
    val options: BackgammonOptions,
    val seed: Long,
    val points: List<Int>,
    val bar: List<Int> = listOf(0, 0),
    val off: List<Int> = listOf(0, 0),
    val toMove: Int = 0,
    val turns: Int = 0,
    val roll: List<Int> = emptyList(),
    val dice: List<Int> = emptyList(),
    val winner: Int? = null,
)
