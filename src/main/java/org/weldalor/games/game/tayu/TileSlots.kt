package org.weldalor.games.game.tayu

/**
 * The eight tile slots. Each slot has a cell index, a flank, and the slot it
 * maps to when turned around.
 */
object TileSlots {

    const val COUNT = 8

    /** Cell index of each slot within its flank. */
    private val CELL = intArrayOf(0, 1, 2, 0, 1, 2, 0, 2)
    private val FLANK = arrayOf(
        Flank.LEFT, Flank.LEFT, Flank.LEFT,
        Flank.RIGHT, Flank.RIGHT, Flank.RIGHT,
        Flank.BACK, Flank.FRONT
    )

    /**
     * Slot must be in 0 until COUNT, or the lookup throws.
     */
    fun cellOf(slot: Int): Int = CELL[slot]
    fun flankOf(slot: Int): Flank = FLANK[slot]

    /** The slot each slot maps to when turned around. */
    private val TURNED = intArrayOf(5, 4, 3, 2, 1, 0, 7, 6)

    /**
     * Turning twice returns the original slot: left and right swap with cells reversed, and back
     * and front swap.
     */
    fun turned(slot: Int): Int = TURNED[slot]
}
