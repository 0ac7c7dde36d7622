package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cribbage.CribbageMove
import org.weldalor.games.game.cribbage.CribbagePhase
import org.weldalor.games.game.cribbage.CribbageState
import org.weldalor.games.game.cribbage.PegCard
import org.weldalor.games.net.MatchController

/**
 * The hand-card tap [CribbageScreenContent] hands the board. In Discard a tap toggles the card in the lay-away
 * selection, dropping the first selected card once the selection is full; in Play it pegs the card.
 */
internal class CribbageScreenCardTap(
    val current: CribbageState,
    val controller: MatchController<CribbageState, CribbageMove>,
    val chosen: MutableState<Set<Card>>,
) : (Card) -> Unit {
    override fun invoke(card: Card) {
        when (current.phase) {
            CribbagePhase.DISCARD -> chosen.value =
                when {
                    card in chosen.value -> chosen.value - card
                    // Once the selection holds layAwaySize cards, drop(1) removes the earliest
                    // pick, since Kotlin's set plus keeps insertion order. With size 2 and {A, B}
                    // chosen, tapping C gives {B, C}.
                    chosen.value.size < current.options.layAwaySize -> chosen.value + card
                    else -> chosen.value.drop(1).toSet() + card
                }
            // Taps in any other phase do nothing.
            CribbagePhase.PLAY -> controller.submit(PegCard(card))
            else -> Unit
        }
    }
}
