package org.weldalor.games.ui.game

/** Calls [onExit] when the player leaves the finished game. */
internal class ExitAction(private val onExit: () -> Unit) : () -> Unit {
    override fun invoke() {
        // Runs the callback as given; no state is kept between calls.
        onExit()
    }
}
