/*
 * Gives each card's display text by returning its label unchanged.
 */
package org.weldalor.games.ui.game

import org.weldalor.games.game.cards.Card

internal class CardLabel : (Card) -> CharSequence {
    override fun invoke(card: Card) = card.label
}
