package org.weldalor.games.game.morris

import kotlinx.serialization.Serializable

/** [point] is where a man is placed or moved to or, after a mill, the foe's man taken; [from] where a moved man stood. */
@Serializable
data class MorrisMove(val point: Int, val from: Int? = null)

/**
 * [board] has a char per point of [MorrisRules.mills]: ' ', or the seat ('0', '1') whose man it
 * is. [inHand] counts each seat's men to place; [removing] holds while [toMove] takes a man.
 */
@Serializable
data class MorrisState(
    val options: MorrisOptions,
    val board: String = " ".repeat(24),
    val toMove: Int = 0,
    val inHand: List<Int> = listOf(9, 9),
    val removing: Boolean = false,
    val winner: Int? = null,
    val last: MorrisMove? = null,
)
