/*
 * Wraps an exit callback as a function object that forwards each call to it.
 */
package org.weldalor.games.ui.game

internal class BackToMenu(
    private val onExit: () -> Unit,
) : () -> Unit {
    override fun invoke() = onExit()
}
