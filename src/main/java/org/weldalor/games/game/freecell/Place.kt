/*
 * Names a FreeCell location by kind and index for serialization; the factories fill in the kind,
 * with column() producing TABLEAU.
 */
package org.weldalor.games.game.freecell

import kotlinx.serialization.Serializable

@Serializable
data class Place(val kind: CellKind, val index: Int) {
    companion object {
        fun cell(index: Int) = Place(CellKind.CELL, index)
        fun foundation(index: Int) = Place(CellKind.FOUNDATION, index)
        fun column(index: Int) = Place(CellKind.TABLEAU, index)
    }
}
