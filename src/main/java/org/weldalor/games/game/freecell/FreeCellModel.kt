package org.weldalor.games.game.freecell

const val COLUMNS = 8
const val FOUNDATIONS = 4

/**
 * How many cards can move together: (free cells + 1) times 2^(empty
 * columns counted). Moving to an empty column doesn't count it.
 */
fun maxRunLength(freeCells: Int, emptyColumns: Int, intoEmptyColumn: Boolean): Int {
    val usable = if (intoEmptyColumn) emptyColumns - 1 else emptyColumns
    if (usable < 0) return 1
    var length = freeCells + 1
    // Example: 4 free cells, 2 empty columns gives (4 + 1) * 2 * 2 = 20.
    repeat(usable) { length *= 2 }
    return length
}
