/*
 * Returns a card's own label as its text, as a shared function object.
 */
package org.weldalor.games.ui.game

import org.weldalor.games.game.cards.Card

internal object LayAwayLabel : (Card) -> CharSequence {
    override fun invoke(card: Card): CharSequence = card.label
}
