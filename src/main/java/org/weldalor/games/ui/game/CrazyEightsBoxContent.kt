/*
 * Lays out one Crazy Eights match view from a state snapshot, the local seat, the current legal
 * moves and a shared pending-wild slot. Card taps and turn-control actions both end in
 * controller.submit, and each path clears the pending wild first, so no selection is left over
 * after a submitted move. Once the phase leaves PLAYING, the controls disappear and advancing is
 * left to controller.confirmAdvance.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.crazyeights.CrazyEightsMove
import org.weldalor.games.game.crazyeights.CrazyEightsPhase
import org.weldalor.games.game.crazyeights.CrazyEightsState
import org.weldalor.games.game.crazyeights.PlayCard
import org.weldalor.games.game.crazyeights.isWild
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.theme.feltGreenDark

// The Crazy Eights board: score line, the pile area, opponent hand counts, the turn controls while
// the round is in play, the local player's hand, and the round score dialog once the round is over.
// Tapping a wild card toggles it as pending; any other card is played at once.
@Composable
internal fun BoxWithConstraintsScope.CrazyEightsBoxContent(
    current: CrazyEightsState,
    localSeat: Int,
    onExit: () -> Unit,
    legal: State<List<CrazyEightsMove>>,
    pendingWild: MutableState<Card?>,
    controller: MatchController<CrazyEightsState, CrazyEightsMove>,
) {
    // Card width scales with the shorter side and is clamped: a 400dp short side gives 64dp, 200dp
    // gives 32dp raised to 44dp, and 700dp gives 112dp cut to 92dp.
    val cardWidth = (minOf(maxWidth, maxHeight) * 0.16f).coerceIn(44.dp, 92.dp)
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        ScoreLine(current, localSeat)
        // weight(1f) lets the felt area take whatever height the other rows leave.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f).background(feltGreenDark),
            contentAlignment = Alignment.Center,
        ) {
            PileArea(current, cardWidth)
        }
        OpponentCounts(current, localSeat)
        if (current.phase == CrazyEightsPhase.PLAYING) {
            // Shown only while the round is in play; any move made here clears the pending wild
            // before it is submitted.
            TurnControls(
                current = current,
                localSeat = localSeat,
                legal = legal.value,
                pendingWild = pendingWild.value,
                onCancelWild = { pendingWild.value = null },
                onMove = { move ->
                    pendingWild.value = null
                    controller.submit(move)
                },
            )
        }
        HandRow(
            current = current,
            localSeat = localSeat,
            legal = legal.value,
            cardWidth = cardWidth,
            pendingWild = pendingWild.value,
            onCardClick = { card ->
                if (card.isWild()) {
                    // Tapping the pending wild again deselects it; tapping a different wild makes
                    // that one pending instead.
                    pendingWild.value = if (pendingWild.value != card) card else null
                } else {
                    pendingWild.value = null
                    controller.submit(PlayCard(card))
                }
            },
        )
    }
    // Every phase other than PLAYING shows the score dialog, whose Continue asks the controller to
    // advance.
    if (current.phase != CrazyEightsPhase.PLAYING) {
        RoundScoreDialog(
            current = current,
            localSeat = localSeat,
            onContinue = { controller.confirmAdvance() },
            onExit = onExit,
        )
    }
}
