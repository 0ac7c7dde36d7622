/*
 * Fixes one hole into a per-hole tap handler, giving a no-argument callback.
 */
package org.weldalor.games.ui.game

import org.weldalor.games.game.pegsolitaire.Hole

internal class TapHoleAction(private val onTap: (Hole) -> Unit, private val hole: Hole) : () -> Unit {

    override fun invoke() = onTap(hole)
}
