/*
 * Lets an options editor push a new FreeCellOptions value, which is written straight into the
 * shared MutableState.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.freecell.FreeCellOptions

/** Updates the FreeCell options. */
internal class FreeCellOptionsUpdater(private val freeCellState: MutableState<FreeCellOptions>) : (FreeCellOptions) -> Unit {
    override fun invoke(it: FreeCellOptions) {
        freeCellState.value = it
    }
}
