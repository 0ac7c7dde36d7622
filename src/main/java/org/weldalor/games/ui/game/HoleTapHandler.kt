package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

import org.weldalor.games.game.pegsolitaire.Hole
import org.weldalor.games.game.pegsolitaire.PegJump
import org.weldalor.games.game.pegsolitaire.PegSolitaireMove
import org.weldalor.games.game.pegsolitaire.PegSolitaireState
import org.weldalor.games.net.MatchController

/**
 * A tap on [hole]: it completes a pending selection if it lands on one of the legal
 * [destinations] (submitting the jump), otherwise it selects its hole if movable, or clears
 * the selection.
 */
internal class HoleTapHandler(
    private val destinations: Set<Hole>,
    private val controller: MatchController<PegSolitaireState, PegSolitaireMove>,
    private val movable: Set<Hole>,
    private val selection: MutableState<Hole?>,
) : (Hole) -> Unit {

    override fun invoke(hole: Hole) {
        // Read before the assignment below, which runs only after the when has been evaluated.
        val selected = selection.value
        selection.value =
            when {
                // A destination counts only while a hole is selected; the jump runs from the
                // selected hole to the tapped one, then the selection clears.
                selected != null && hole in destinations -> {
                    controller.submit(PegJump(selected, hole))
                    null
                }
                // Tapping another movable hole replaces the selection instead of jumping.
                hole in movable -> hole
                else -> null
            }
    }
}
