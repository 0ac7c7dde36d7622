/*
 * Wraps an exit callback as a function object that forwards each call.
 */
package org.weldalor.games.ui.game

internal class ExitToMenu(
    private val onExit: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onExit()
    }
}
