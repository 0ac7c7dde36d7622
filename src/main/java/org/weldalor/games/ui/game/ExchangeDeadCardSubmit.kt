/*
 * Submits a dead-card exchange to the match controller, then clears the selected card so the hand
 * shows no selection afterwards.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.sequence.ExchangeDeadCard
import org.weldalor.games.game.sequence.SequenceMove
import org.weldalor.games.game.sequence.SequenceState
import org.weldalor.games.net.MatchController

internal class ExchangeDeadCardSubmit(
    private val controller: MatchController<SequenceState, SequenceMove>,
    private val selected: MutableState<Card?>,
) : (ExchangeDeadCard) -> Unit {
    override fun invoke(it: ExchangeDeadCard) {
        controller.submit(it)
        // Runs only after submit returns, so if submit throws, the selection stays set.
        selected.value = null
    }
}
