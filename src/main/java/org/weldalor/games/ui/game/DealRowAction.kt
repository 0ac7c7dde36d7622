/*
 * Action that submits the DealRow move through the match controller when dealing is allowed.
 */
package org.weldalor.games.ui.game

import org.weldalor.games.game.spider.DealRow
import org.weldalor.games.game.spider.SpiderMove
import org.weldalor.games.game.spider.SpiderState
import org.weldalor.games.net.MatchController

internal class DealRowAction(
    private val canDeal: Boolean,
    private val controller: MatchController<SpiderState, SpiderMove>
) : Function0<Unit> {
    override fun invoke() {
        // canDeal is captured at construction, so a later change needs a new instance.
        if (canDeal) {
            controller.submit(DealRow)
        }
    }
}
