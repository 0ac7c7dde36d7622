/*
 * Callback that stores each SpiderOptions it is given into spiderState, replacing whatever options
 * were held before.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.spider.SpiderOptions

/** Updates the Spider options. */
internal class SpiderOptionsUpdater(private val spiderState: MutableState<SpiderOptions>) : (SpiderOptions) -> Unit {
    override fun invoke(it: SpiderOptions) {
        spiderState.value = it
    }
}
