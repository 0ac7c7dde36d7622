package org.weldalor.games.ui.game

/** Binds one board square to the tap callback, for a click that takes no argument. */
internal class TapSquareAction(private val onTap: (Int) -> Unit, private val square: Int) : () -> Unit {
    override fun invoke() = onTap(square)
}
