package org.weldalor.games.game.freecell

import kotlinx.serialization.Serializable

/** Classic 8-column freecell with one to six free cells. Supermoves can be
 *  switched off. */
@Serializable
data class FreeCellOptions(
    val freeCells: Int = 4,
    val allowSupermoves: Boolean = true,
) {
    /**
     * Throws IllegalArgumentException outside 1..6; this also runs when decoding serialized
     * options.
     */
    init { require(freeCells in 1..6) { "One to six cells" } }
}
