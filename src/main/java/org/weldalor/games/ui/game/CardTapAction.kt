package org.weldalor.games.ui.game

import androidx.compose.runtime.snapshots.SnapshotStateList
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.hearts.HeartsMove
import org.weldalor.games.game.hearts.HeartsState
import org.weldalor.games.game.hearts.PlayCard
import org.weldalor.games.net.MatchController

/**
 * Tap on a card in the hand: toggles it in the selection while cards are selectable,
 * otherwise plays it if it is playable.
 */
internal class CardTapAction(
    private val selectable: Boolean,
    private val chosen: SnapshotStateList<Card>,
    private val card: Card,
    private val playable: Set<Card>,
    private val controller: MatchController<HeartsState, HeartsMove>,
) : () -> Unit {
    /**
     * Selection mode wins: while selectable, a tap never plays the card, even a playable one.
     */
    override fun invoke() {
        if (selectable) {
            toggle(chosen, card)
        } else if (card in playable) {
            controller.submit(PlayCard(card))
        }
    }
}
