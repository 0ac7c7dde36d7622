/*
 * Maps true to "White" and false to "Black" for display.
 */
package org.weldalor.games.ui

internal object ChessColorLabel : (Boolean) -> String {
    override fun invoke(isWhite: Boolean): String = if (isWhite) "White" else "Black"
}
