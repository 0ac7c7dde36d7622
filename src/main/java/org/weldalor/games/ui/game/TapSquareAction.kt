package org.weldalor.games.ui.game

/** Binds one square to the tap callback. */
internal class TapSquareAction(private val onTap: (Int) -> Unit, private val square: Int) : () -> Unit {
    override fun invoke() = onTap(square)
}
