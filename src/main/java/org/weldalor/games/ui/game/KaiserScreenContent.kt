/*
 * Lays out the Kaiser table inside a size-constrained box, top to bottom: a score bar, a
 * felt-colored trick area, an optional notice, controls that depend on the game phase, and the
 * local player's hand. It is a composable function object, invoked with the box's scope so it can
 * size cards from the space available. Reading notice and legal through State during composition
 * means changes to them recompose the screen. Moves from bidding and from the hand both reach
 * controller.submit.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import org.weldalor.games.game.kaiser.KaiserMove
import org.weldalor.games.game.kaiser.KaiserPhase
import org.weldalor.games.game.kaiser.KaiserState
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.PrimaryAction
import org.weldalor.games.ui.theme.feltGreenDark

/** The sized body of the Kaiser screen's [BoxWithConstraints]. */
internal class KaiserScreenContent(
    private val current: KaiserState,
    private val localSeat: Int,
    private val onExit: () -> Unit,
    private val trickHoldMillis: Long,
    private val notice: State<String?>,
    private val legal: State<List<KaiserMove>>,
    private val controller: MatchController<KaiserState, KaiserMove>,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // Widths under 600 dp take the larger fraction so cards stay readable on narrow screens.
        val compactWidth = scope.maxWidth < 600.dp
        // Card width follows the shorter side of the available space, clamped to 44..96 dp.
        val heightFraction = if (compactWidth) 0.15f else 0.11f
        val heightBudget = minOf(scope.maxWidth, scope.maxHeight) * heightFraction
        // For a 400 by 800 dp space the budget is 400 × 0.15 = 60 dp, inside the clamp; for 1000
        // by 700 it is 700 × 0.11 = 77 dp.
        val cardWidth = heightBudget.coerceIn(44.dp, 96.dp)
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            ScoreBar(current, localSeat)
            // The weight makes this box take all height left over by the other rows, which keeps
            // the hand row at the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(feltGreenDark),
                contentAlignment = Alignment.Center,
            ) {
                TrickArea(current, localSeat, cardWidth, trickHoldMillis)
            }
            // A null notice adds no row at all.
            notice.value?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            when (current.phase) {
                KaiserPhase.BIDDING ->
                    BiddingControls(
                        current,
                        localSeat,
                        legal.value,
                        BiddingMoveSubmitter(controller),
                    )

                // An empty log shows an empty string rather than failing.
                KaiserPhase.HAND_OVER ->
                    Text(
                        current.log.lastOrNull().orEmpty(),
                        style = MaterialTheme.typography.titleSmall,
                    )

                KaiserPhase.GAME_OVER -> {
                    Text("Game over.", fontWeight = FontWeight.Bold)
                    // Keying remember on onExit keeps one ExitAction across recompositions until
                    // the callback changes.
                    PrimaryAction(
                        text = "Back to the menu",
                        onClick = remember(onExit) { ExitAction(onExit) },
                    )
                }

                else -> Unit
            }
            // The hand row appears in every phase, including those with no controls above it.
            HandRow(
                current,
                localSeat,
                legal.value,
                cardWidth,
                HandMoveSubmitter(controller),
            )
        }
    }
}
