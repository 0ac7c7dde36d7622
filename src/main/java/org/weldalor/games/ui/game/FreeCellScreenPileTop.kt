package org.weldalor.games.ui.game

import androidx.compose.runtime.Composable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit
import org.weldalor.games.ui.common.PlayingCardView

/** Foundation de un palo: la carta de cima, o el símbolo del palo si está vacío. */
@Composable
internal fun PileTop(pile: List<Card>, index: Int) {
    val top = pile.lastOrNull()
    // index must be a valid Suit ordinal, so foundation slots follow the Suit declaration order.
    if (top == null) EmptySpace(Suit.entries[index].symbol)
    else PlayingCardView(top, width = TABLE_CARD_WIDTH)
}
