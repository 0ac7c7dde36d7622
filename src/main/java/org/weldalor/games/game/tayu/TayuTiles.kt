package org.weldalor.games.game.tayu

/** Las fichas del Tayu: piezas de tres bocas. */
object TayuTiles {
    /** Cada ficha tiene tres bocas, ni una menos ni una más. */
    const val MOUTHS_PER_TILE = 3

    /** Las fichas distintas, cada una con su identificador. */
    val all: List<TileId> =
        (0 until 256)
            .filter { it.countOneBits() == MOUTHS_PER_TILE }
            // Solo se queda la ficha menor que su forma volteada.
            .filter { it < turned(it) }

    /** La ficha tal como queda al darle la vuelta. */
    fun turned(mask: TileId): TileId {
        var result = 0
        // Only bits 0 to 7 are read, so any higher bits of mask are dropped from the result.
        for (slot in 0 until TileSlots.COUNT) {
            if (hasMouth(mask, slot)) result = result or (1 shl TileSlots.turned(slot))
        }
        return result
    }

    /**
     * Slot n is bit n; for mask 0b1011, slots 0, 1 and 3 have mouths.
     */
    fun hasMouth(
        mask: TileId,
        slot: Int,
    ): Boolean = (mask shr slot) and 1 == 1

    /**
     * Slots come back in ascending order: 0b1011 gives [0, 1, 3].
     */
    fun mouthSlots(mask: TileId): List<Int> = (0 until TileSlots.COUNT).filter { hasMouth(mask, it) }

    /** Indica si las bocas de la ficha tocan tres flancos distintos. */
    fun touchesThreeFlanks(mask: TileId): Boolean = mouthSlots(mask).map { TileSlots.flankOf(it) }.distinct().size == 3

    /** La bolsa de roba: [copies] juegos completos. */
    fun bag(copies: Int): List<TileId> = List(copies) { all }.flatten()
}
