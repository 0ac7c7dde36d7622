package org.weldalor.games.ui.game

import androidx.compose.runtime.Composable
import org.weldalor.games.game.spider.SpiderState
import org.weldalor.games.ui.common.CardBackView

/**
 * Holds one SpiderState snapshot, so a changed state needs a new instance to switch the slot.
 */
internal class CardBackContent(
    private val current: SpiderState
) {
    // Card back while the stock still holds cards, otherwise an empty slot.
    @Composable
    operator fun invoke() {
        if (!current.stock.isEmpty()) {
            CardBackView(width = TABLE_CARD_WIDTH)
        } else {
            EmptySpace()
        }
    }
}
