/*
 * Function object that overwrites the PyramidOptions in its MutableState with each value passed to
 * it.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.pyramid.PyramidOptions

/** Updates the Pyramid options. */
internal class PyramidOptionsUpdater(private val pyramidState: MutableState<PyramidOptions>) : (PyramidOptions) -> Unit {
    override fun invoke(it: PyramidOptions) {
        pyramidState.value = it
    }
}
