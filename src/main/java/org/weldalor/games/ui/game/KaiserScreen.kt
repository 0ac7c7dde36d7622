/*
 * Draws a Kaiser table. KaiserScreen reads the state and hands TrickTableScreen a flag that is
 * true in HAND_OVER. KaiserScreenContent builds the content from the state, local seat, notice,
 * legal moves and controller, and is invoked with the screen's scope. The helpers supply the score
 * bar, a trick area with bids beside the names, the bidding buttons and the hand. Moves are sent
 * through a submit callback.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.Dp
import org.weldalor.games.game.kaiser.Bid
import org.weldalor.games.game.kaiser.KaiserMove
import org.weldalor.games.game.kaiser.KaiserPhase
import org.weldalor.games.game.kaiser.KaiserRules
import org.weldalor.games.game.kaiser.KaiserState
import org.weldalor.games.game.kaiser.NameTrump
import org.weldalor.games.game.kaiser.PlayCard
import org.weldalor.games.net.MatchController

@Composable
internal fun KaiserScreen(controller: MatchController<KaiserState, KaiserMove>, onExit: () -> Unit, trickHoldMillis: Long) {
    val current = controller.state.collectAsState().value
    TrickTableScreen(controller, current.phase == KaiserPhase.HAND_OVER, onExit) {
        KaiserScreenContent(
            current, controller.localSeat, onExit, trickHoldMillis,
            controller.notice.collectAsState(), controller.legalMoves.collectAsState(), controller,
        )(this)
    }
}

/**
 * Points taken are shown with the local team first; seat % 2 picks the team. Trump and bidder
 * appear only in phases after BIDDING, and a null trump reads "no trump". The log is cleared in
 * HAND_OVER.
 */
@Composable
internal fun ScoreBar(state: KaiserState, localSeat: Int) = TeamScores(
    state.scores, localSeat,
    "to ${state.options.target} · taken ${state.points[localSeat % 2]}–${state.points[1 - localSeat % 2]}" +
        if (state.phase > KaiserPhase.BIDDING) " · ${state.trump?.symbol ?: "no trump"} ${state.names[state.bidder]}" else "",
    if (state.phase == KaiserPhase.HAND_OVER) listOf() else state.log, KaiserRules.turn(state), state.names,
)

/**
 * Each name gets " · <amount>" for a positive bid, " · pass" for any other bid, and nothing when
 * no bid is recorded. No upcard is shown.
 */
@Composable
internal fun TrickArea(state: KaiserState, localSeat: Int, cardWidth: Dp, trickHoldMillis: Long) = TrickCards(
    state.names.mapIndexed { seat, name -> name + (state.bids[seat]?.let { if (it > 0) " · $it" else " · pass" } ?: "") },
    localSeat, state.trick.associate { it.seat to it.card }, state.last.associate { it.seat to it.card }, null, cardWidth, trickHoldMillis,
)

/**
 * Bid moves are labelled with their amount, and NameTrump moves with a suit symbol, or "No trump"
 * when the suit is null. Every other move is labelled "Pass".
 */
@Composable
internal fun BiddingControls(state: KaiserState, localSeat: Int, legal: List<KaiserMove>, submit: (KaiserMove) -> Unit) =
    MoveButtons(legal, { if (it is Bid) "${it.amount}" else if (it is NameTrump) it.suit?.symbol ?: "No trump" else "Pass" }, submit)

/**
 * Only PlayCard moves map to a card. Every other move maps to null.
 */
@Composable
internal fun HandRow(state: KaiserState, localSeat: Int, legal: List<KaiserMove>, cardWidth: Dp, submit: (KaiserMove) -> Unit) =
    CardFan(state.hands[localSeat], legal, { (it as? PlayCard)?.card }, cardWidth, submit)
