/*
 * Labels 2 and 3 by name; every other value, not only 4, falls through to the four-player
 * partnership label.
 */
package org.weldalor.games.ui

internal object CribbagePlayerCountLabel : (Int) -> String {
    override fun invoke(count: Int): String = when (count) {
        2 -> "2, head to head"
        3 -> "3, every hand for itself"
        else -> "4, in partnerships"
    }
}
