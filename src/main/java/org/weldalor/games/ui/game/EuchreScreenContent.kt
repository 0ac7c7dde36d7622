/*
 * Draws one Euchre table frame from the given EuchreState. It stacks a score bar, a felt trick
 * area that takes the spare height, an optional notice, controls chosen by phase, and the local
 * player's hand. The bidding controls and the hand both send moves through controller.submit and
 * both get the same legal-move list. Reading notice and legal through State objects lets the frame
 * recompose when they change.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import org.weldalor.games.game.euchre.EuchreMove
import org.weldalor.games.game.euchre.EuchrePhase
import org.weldalor.games.game.euchre.EuchreState
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.PrimaryAction
import org.weldalor.games.ui.theme.feltGreenDark

/**
 * The Euchre table: score bar, the trick area, then the bidding controls or
 * phase result and the local player's hand. Card width scales with the
 * smaller screen dimension.
 */
internal class EuchreScreenContent(
    private val state: EuchreState,
    private val localSeat: Int,
    private val onExit: () -> Unit,
    private val trickHoldMillis: Long,
    private val notice: State<String?>,
    private val legal: State<List<EuchreMove>>,
    private val controller: MatchController<EuchreState, EuchreMove>,
) {
    /**
     * Written as an extension on BoxWithConstraintsScope so maxWidth and maxHeight are in scope,
     * which means it must be called inside a BoxWithConstraints.
     */
    @Composable
    fun BoxWithConstraintsScope.invoke() {
        val wide = maxWidth >= 600.dp
        // For example, a 400x800dp screen is narrow, so the width is 400 * 0.17 = 68dp. A
        // 1000x700dp screen is wide, giving 700 * 0.12 = 84dp. Any result is clamped to 48..104dp.
        val cardWidth = (minOf(maxWidth, maxHeight) * (if (wide) 0.12f else 0.17f))
            .coerceIn(48.dp, 104.dp)

        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            ScoreBar(state, localSeat)

            Box(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(feltGreenDark),
                contentAlignment = Alignment.Center,
            ) {
                TrickArea(state, localSeat, cardWidth, trickHoldMillis)
            }

            // The notice row appears only while the value is non-null.
            notice.value?.let {
                Text(it, style = MaterialTheme.typography.bodySmall)
            }

            when (state.phase) {
                EuchrePhase.BID_ROUND_1, EuchrePhase.BID_ROUND_2 -> BiddingControls(
                    state = state, localSeat = localSeat, legal = legal.value,
                    submit = { controller.submit(it) },
                )
                // The text is the last log entry, or empty if the log is empty.
                EuchrePhase.HAND_OVER -> Text(state.log.lastOrNull().orEmpty(),
                    style = MaterialTheme.typography.titleSmall)
                EuchrePhase.GAME_OVER -> {
                    Text("Game over.", fontWeight = FontWeight.Bold)
                    PrimaryAction("Back to the menu", onClick = { onExit() })
                }
                else -> {}
            }

            // The hand row is drawn in every phase.
            HandRow(state, localSeat, legal.value, cardWidth, submit = { controller.submit(it) })
        }
    }
}
