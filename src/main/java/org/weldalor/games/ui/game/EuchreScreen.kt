/*
 * Draws a euchre table. EuchreScreen reads the state and hands TrickTableScreen a flag that is
 * true in HAND_OVER. EuchreScreenContent builds the content from the state, local seat, notice,
 * legal moves and controller. The helpers below supply the score bar, the trick with the upcard,
 * the bidding buttons and the local hand. Moves go back to the controller through a submit
 * callback.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.Dp
import org.weldalor.games.game.euchre.CallTrump
import org.weldalor.games.game.euchre.Discard
import org.weldalor.games.game.euchre.EuchreMove
import org.weldalor.games.game.euchre.EuchrePhase
import org.weldalor.games.game.euchre.EuchreRules
import org.weldalor.games.game.euchre.EuchreState
import org.weldalor.games.game.euchre.PlayCard
import org.weldalor.games.net.MatchController

@Composable
internal fun EuchreScreen(controller: MatchController<EuchreState, EuchreMove>, onExit: () -> Unit, trickHoldMillis: Long) {
    val current = controller.state.collectAsState().value
    // The second argument is true only in the HAND_OVER phase.
    TrickTableScreen(controller, current.phase == EuchrePhase.HAND_OVER, onExit) {
        EuchreScreenContent(
            current, controller.localSeat, onExit, trickHoldMillis,
            controller.notice.collectAsState(), controller.legalMoves.collectAsState(), controller,
        ).run { invoke() }
    }
}

/**
 * Scores are shown with the local team first. localSeat % 2 picks the team, so seat 3 shows
 * tricks[1]–tricks[0]. The trump part appears only once trump is set. The log is cleared in
 * HAND_OVER.
 */
@Composable
internal fun ScoreBar(state: EuchreState, localSeat: Int) = TeamScores(
    state.scores, localSeat,
    "to ${state.options.target} · tricks ${state.tricks[localSeat % 2]}–${state.tricks[1 - localSeat % 2]}" +
        (state.trump?.let { " · ${it.symbol} ${state.names[state.maker]}${if (state.alone) " alone" else ""}" } ?: ""),
    if (state.phase == EuchrePhase.HAND_OVER) listOf() else state.log, EuchreRules.turn(state), state.names,
)

/** The upcard shows in the middle while it may be ordered up. */
@Composable
internal fun TrickArea(state: EuchreState, localSeat: Int, cardWidth: Dp, trickHoldMillis: Long) = TrickCards(
    state.names, localSeat, state.trick.associate { it.seat to it.card }, state.last.associate { it.seat to it.card },
    state.up.takeIf { state.phase == EuchrePhase.BID_ROUND_1 }, cardWidth, trickHoldMillis,
)

/**
 * A CallTrump move is labelled with its suit symbol, plus " alone" when it is a loner. Every other
 * legal move is labelled "Pass".
 */
@Composable
internal fun BiddingControls(state: EuchreState, localSeat: Int, legal: List<EuchreMove>, submit: (EuchreMove) -> Unit) =
    MoveButtons(legal, { if (it is CallTrump) "Call ${it.suit.symbol}${if (it.alone) " alone" else ""}" else "Pass" }, submit)

/**
 * Only PlayCard and Discard moves map to a card. Any other move maps to null.
 */
@Composable
internal fun HandRow(state: EuchreState, localSeat: Int, legal: List<EuchreMove>, cardWidth: Dp, submit: (EuchreMove) -> Unit) =
    CardFan(state.hands[localSeat], legal, { (it as? PlayCard)?.card ?: (it as? Discard)?.card }, cardWidth, submit)
