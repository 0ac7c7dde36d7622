package org.weldalor.games.ui.game

/**
 * Binds the shared tap handler to point 24 as a no-argument callback.
 */
internal class PointTwentyFourTap(
    private val onPointTapped: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() = onPointTapped(24)
}
