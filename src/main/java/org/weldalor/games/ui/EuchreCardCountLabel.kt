/*
 * Appends " cards" to the count, so 5 gives "5 cards", with no singular form for 1.
 */
package org.weldalor.games.ui

internal object EuchreCardCountLabel : (Int) -> String {
    override fun invoke(count: Int): String = "$count cards"
}
