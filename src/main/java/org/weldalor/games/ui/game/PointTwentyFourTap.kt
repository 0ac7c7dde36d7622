/*
 * Reports a bar tap by passing BAR to the point-tap callback.
 */
package org.weldalor.games.ui.game

import org.weldalor.games.game.backgammon.BackgammonRules.BAR

internal class PointTwentyFourTap(
    private val onPointTapped: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() = onPointTapped(BAR)
}
