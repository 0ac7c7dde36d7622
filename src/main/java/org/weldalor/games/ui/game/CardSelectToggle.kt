/*
 * Toggles the card selection: tapping the card that is already selected clears it, and tapping any
 * other card selects that card instead.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.cards.Card

internal class CardSelectToggle(
    private val selected: MutableState<Card?>,
) : (Card) -> Unit {
    override fun invoke(card: Card) {
        selected.value = if (selected.value == card) null else card
    }
}
