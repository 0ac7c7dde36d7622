/*
 * Formats any integer as plain decimal text, including zero and negatives, so -2 becomes "-2".
 */
package org.weldalor.games.ui

internal object CrazyEightsIntLabel : (Int) -> String {
    override fun invoke(value: Int): String = "$value"
}
