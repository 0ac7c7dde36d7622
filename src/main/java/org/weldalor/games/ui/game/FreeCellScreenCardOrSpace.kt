package org.weldalor.games.ui.game

import androidx.compose.runtime.Composable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.ui.common.PlayingCardView

/** Carta de una celda libre, o su hueco vacío. */
@Composable
internal fun CardOrSpace(card: Card?) {
    // A null card means the free cell is empty; the dot marks that slot.
    if (card == null) EmptySpace("·") else PlayingCardView(card, width = TABLE_CARD_WIDTH)
}
