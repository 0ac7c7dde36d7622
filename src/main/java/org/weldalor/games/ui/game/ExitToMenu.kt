package org.weldalor.games.ui.game

private class ExitToMenu(
    private val onExit: () -> Unit,
) : () -> Unit {
    /**
     * Only calls onExit; remembered per onExit so recomposition reuses this instance.
     */
    override fun invoke() {
        onExit()
    }
}
