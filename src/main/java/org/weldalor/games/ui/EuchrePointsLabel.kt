/*
 * Appends " points" to the number, so 10 gives "10 points", even when it is 1.
 */
package org.weldalor.games.ui

internal object EuchrePointsLabel : (Int) -> String {
    override fun invoke(points: Int): String = "$points points"
}
