/*
 * A shared no-op callback for dialog actions that need nothing.
 */
package org.weldalor.games.ui.game

internal object EmptyDialogAction : () -> Unit {
    override fun invoke() = Unit
}
