package org.weldalor.games.game.morris

import kotlinx.serialization.Serializable

/** After a mill, [point] is the foe's man taken. */
@Serializable
data class MorrisMove(val point: Int, val from: Int? = null)

/** [board]: ' ' or the seat ('0', '1') per point of [MorrisRules.mills]. */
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
