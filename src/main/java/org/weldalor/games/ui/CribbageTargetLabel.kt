/*
 * Only exactly 61 gets the once-round label; any other target, not just 121, reads as twice round.
 */
package org.weldalor.games.ui

internal object CribbageTargetLabel : (Int) -> String {
    override fun invoke(target: Int): String = if (target == 61) "61, once round" else "121, twice round"
}
