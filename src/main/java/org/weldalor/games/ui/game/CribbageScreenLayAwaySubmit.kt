package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cribbage.CribbageMove
import org.weldalor.games.game.cribbage.CribbageState
import org.weldalor.games.game.cribbage.LayAway
import org.weldalor.games.net.MatchController

/**
 * The Lay Away action [CribbageScreenContent] hands the board in the Discard phase, submitting the chosen cards as a
 * [LayAway] and clearing the selection.
 */
internal class CribbageScreenLayAwaySubmit(
    val controller: MatchController<CribbageState, CribbageMove>,
    val chosen: MutableState<Set<Card>>,
) : () -> Unit {
    override fun invoke() {
        controller.submit(LayAway.of(chosen.value))
        // Runs after submit, which has already read the selection; clearing it leaves no cards
        // marked in the next Discard phase.
        chosen.value = emptySet()
    }
}
