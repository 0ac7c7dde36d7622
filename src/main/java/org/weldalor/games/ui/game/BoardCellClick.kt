/*
 * Turns a tapped board index into a chip move. It submits the first placement for that cell, or
 * failing that the first removal, and then clears the selected card.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.sequence.PlaceChip
import org.weldalor.games.game.sequence.RemoveChip
import org.weldalor.games.game.sequence.SequenceMove
import org.weldalor.games.game.sequence.SequenceState
import org.weldalor.games.net.MatchController

internal class BoardCellClick(
    private val placements: List<PlaceChip>,
    private val removals: List<RemoveChip>,
    private val controller: MatchController<SequenceState, SequenceMove>,
    private val selected: MutableState<Card?>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val place = placements.firstOrNull { it.cell == index }
        val remove = removals.firstOrNull { it.cell == index }
        // Placement wins when both lists hold the index. An index in neither list submits nothing
        // and leaves the selection as it is.
        if (place != null) {
            controller.submit(place)
            selected.value = null
        } else if (remove != null) {
            controller.submit(remove)
            selected.value = null
        }
    }
}
