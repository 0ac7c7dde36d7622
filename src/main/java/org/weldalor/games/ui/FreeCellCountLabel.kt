/*
 * Formats a free cell count as plain decimal text, so 4 becomes "4".
 */
package org.weldalor.games.ui

internal object FreeCellCountLabel : (Int) -> String {
    override fun invoke(count: Int): String = "$count"
}
