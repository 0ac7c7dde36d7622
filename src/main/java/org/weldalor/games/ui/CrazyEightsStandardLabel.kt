/*
 * Shows zero as "standard" and any other count as decimal text, so 3 gives "3".
 */
package org.weldalor.games.ui

internal object CrazyEightsStandardLabel : (Int) -> String {
    override fun invoke(count: Int): String = if (count == 0) "standard" else "$count"
}
