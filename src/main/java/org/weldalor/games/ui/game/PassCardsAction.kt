/*
 * Turns the shared card selection into a PassCards move on the controller, then empties that
 * selection.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.snapshots.SnapshotStateList
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.hearts.HeartsMove
import org.weldalor.games.game.hearts.HeartsState
import org.weldalor.games.game.hearts.PassCards
import org.weldalor.games.net.MatchController

/**
 * Submits the currently chosen cards as a pass, then clears the selection.
 */
internal class PassCardsAction(
    private val controller: MatchController<HeartsState, HeartsMove>,
    private val chosen: SnapshotStateList<Card>,
) : () -> Unit {
    override fun invoke() {
        // toList copies the current selection, so the submitted move keeps its cards when chosen
        // is cleared below.
        controller.submit(PassCards(chosen.toList()))
        chosen.clear()
    }
}
