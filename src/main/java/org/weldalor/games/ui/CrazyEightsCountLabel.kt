/*
 * Formats a count as plain decimal text, so 7 becomes "7".
 */
package org.weldalor.games.ui

internal object CrazyEightsCountLabel : (Int) -> String {
    override fun invoke(count: Int): String = "$count"
}
