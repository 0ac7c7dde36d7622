package org.weldalor.games.ui.game

import androidx.compose.runtime.snapshots.SnapshotStateList
import org.weldalor.games.game.mastermind.MastermindMove
import org.weldalor.games.game.mastermind.MastermindState
import org.weldalor.games.net.MatchController

internal class MastermindSubmitGuess(
    private val controller: MatchController<MastermindState, MastermindMove>,
    private val building: SnapshotStateList<Int>
) : Function0<Unit> {
    override fun invoke() {
        // toMutableList copies the guess before clear runs, so emptying building afterwards leaves the
        // submitted move's list intact.
        controller.submit(MastermindMove(building.toMutableList()))
        building.clear()
    }
}
