/*
 * Callable that writes each yahtzee options value it receives into the held Compose state,
 * replacing the old value so readers recompose.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.yahtzee.YahtzeeOptions

internal class YahtzeeOptionsUpdater (private val yahtzeeState: MutableState<YahtzeeOptions>) :
    (YahtzeeOptions) -> Unit {
    override fun invoke(options: YahtzeeOptions) {
        yahtzeeState.value = options
    }
}
