/*
 * Builds the Wizard game screen inside a size-aware box: a column of round bar, bid tally, felt
 * trick area, optional notice, bidding controls and the local hand, plus a score dialog at round
 * or game end. One card width, derived from the viewport, is shared by the trick area and the
 * hand. Every move chosen on screen goes to the same controller through submit.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.comparisons.minOf
import kotlin.ranges.coerceIn
import org.weldalor.games.game.wizard.WizardMove
import org.weldalor.games.game.wizard.WizardPhase
import org.weldalor.games.game.wizard.WizardState
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.theme.feltGreenDark

@Composable
internal fun BoxWithConstraintsScope.WizardScreenBoxContent(
    current: WizardState,
    localSeat: Int,
    onExit: () -> Unit,
    trickHoldMillis: Long,
    notice: State<String?>,
    legal: State<List<WizardMove>>,
    controller: MatchController<WizardState, WizardMove>,
) {
    // Card width scales with the smaller side of the viewport, clamped to 40..88dp.
    val cardWidth = (minOf(maxWidth, maxHeight) * 0.14f).coerceIn((40).dp, (88).dp)
    Column(Modifier.fillMaxSize(), Arrangement.spacedBy(8.dp), Alignment.Start) {
        RoundBar(
                    current
                    , localSeat
                )
        BidTally(
                    current
                    , localSeat
                )
        // The felt play area takes the space the other rows leave free.
        Box(Modifier.fillMaxWidth().weight(1.0f).background(feltGreenDark)) {
            // With the clamp above, a 400x800dp viewport gives 56dp cards, while a 250dp-wide one
            // would give 35dp and is raised to 40dp.
            TrickArea(
                            current
                            , localSeat
                            , cardWidth
                            , trickHoldMillis
                        )
        }
        // Reading the State value here recomposes the screen when the notice changes; a null
        // notice shows no text.
        notice.value?.let {
            Text(it, style = MaterialTheme.typography.bodySmall)
        }
        // Bidding controls exist only during the BIDDING phase, and they get the same legal move
        // list as the hand row.
        if (current.phase == WizardPhase.BIDDING) {
            BiddingControls(current, localSeat, legal.value) { move ->
                controller.submit(move)
            }
        }
        HandRow(current, localSeat, legal.value, cardWidth) { move ->
            controller.submit(move)
        }
    }
    // The dialog is composed after the column, inside the same box, and appears for both
    // ROUND_OVER and GAME_OVER; acknowledging submits AcknowledgeRound, while onExit is passed
    // through separately.
    if (current.phase == WizardPhase.ROUND_OVER || current.phase == WizardPhase.GAME_OVER) {
        RoundScoreDialog(current, localSeat, {
            controller.submit(WizardMove.AcknowledgeRound)
        }, onExit)
    }
}
