package org.weldalor.games.ui.game

import androidx.compose.runtime.Composable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.klondike.foundationSuit
import org.weldalor.games.ui.common.PlayingCardView

internal class KlondikeFoundationSlot(private val pile: List<Card>, private val index: Int) {
    // Top card of the pile, or the suit symbol while the foundation is empty.
    @Composable
    operator fun invoke() {
        // lastOrNull keeps an empty pile from throwing. Only then is the suit symbol from
        // foundationSuit(index) shown.
        pile.lastOrNull()?.let { PlayingCardView(it, width = TABLE_CARD_WIDTH) }
                ?: EmptySpace(foundationSuit(index).symbol)
    }
}
