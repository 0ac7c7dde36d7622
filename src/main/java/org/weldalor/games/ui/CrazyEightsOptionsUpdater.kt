/*
 * Serves wherever a (CrazyEightsOptions) -> Unit callback is expected, and each call overwrites
 * the options held in the MutableState.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.crazyeights.CrazyEightsOptions

/** Updates the Crazy Eights options. */
internal class CrazyEightsOptionsUpdater(private val crazyEightsState: MutableState<CrazyEightsOptions>) : (CrazyEightsOptions) -> Unit {
    override fun invoke(it: CrazyEightsOptions) {
        // Writing the state value lets Compose readers of crazyEightsState pick up the new
        // options.
        crazyEightsState.value = it
    }
}
