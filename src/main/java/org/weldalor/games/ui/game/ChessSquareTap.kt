/*
 * Turns a tap on a chess square into a move submission, a set of promotion choices, or a change of
 * selection.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.chess.ChessMove
import org.weldalor.games.game.chess.ChessState
import org.weldalor.games.net.MatchController

/** Plays the [selected] piece's move here (a promotion offers [promoting]); else selects or clears. */
internal class ChessSquareTap(
    private val legal: List<ChessMove>,
    private val controller: MatchController<ChessState, ChessMove>,
    private val selected: MutableState<Int?>,
    private val promoting: MutableState<List<ChessMove>>,
) : (Int) -> Unit {
    override fun invoke(square: Int) {
        val moves = legal.filter { it.from == selected.value && it.to == square }
        // A single matching move is submitted straight away. Several moves with the same from and
        // to are held in promoting for the chooser, and no matches leave promoting empty.
        if (moves.size == 1) controller.submit(moves[0])
        promoting.value = moves.takeIf { it.size > 1 }.orEmpty()
        // After any match the selection clears. With no match, the tapped square becomes selected
        // only if some legal move starts there; otherwise the selection is null.
        selected.value = if (moves.isEmpty()) square.takeIf { legal.any { it.from == square } } else null
    }
}
