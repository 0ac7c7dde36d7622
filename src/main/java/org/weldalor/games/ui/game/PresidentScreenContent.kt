/*
 * Lays out one President game screen from top to bottom. A standings bar comes first, then the
 * played pile on a felt area, then opponents, a phase-dependent action area and finally the local
 * hand. Card size is derived once from the box constraints and shared by the pile and the hand.
 * During play, chosen moves reach the match controller through SubmitMove.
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

import org.weldalor.games.game.president.PresidentMove
import org.weldalor.games.game.president.PresidentPhase
import org.weldalor.games.game.president.PresidentState
import org.weldalor.games.game.president.titleFor
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.PrimaryAction
import org.weldalor.games.ui.theme.feltGreenDark

internal class PresidentScreenContent(
    private val state: PresidentState,
    private val localSeat: Int,
    private val onExit: () -> Unit,
    private val legal: State<List<PresidentMove>>,
    private val controller: MatchController<PresidentState, PresidentMove>,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) = with(scope) {
        // Card width follows the smaller side of the available space, clamped to 44..88 dp.
        val cardSize = (minOf(maxWidth, maxHeight) * 0.15f).coerceIn(44.dp, 88.dp)
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            StandingsBar(state, localSeat)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(feltGreenDark),
                contentAlignment = Alignment.Center,
            ) {
                PileView(state, cardSize)
            }
            OpponentRow(state, localSeat)
            when (state.phase) {
                PresidentPhase.PLAYING ->
                    PlayChoices(state, localSeat, legal.value,
                        onMove = SubmitMove(controller))

                PresidentPhase.ROUND_OVER -> {
                    // The list position is the finishing place passed to titleFor; for example,
                    // seat 2 finishing first gives the title for index 0 followed by ": seat 2".
                    val results = state.finishedOrder.mapIndexed { index, seat ->
                        titleFor(index, state.options.playerCount) + ": seat " + seat
                    }.joinToString(", ")
                    Text(
                        "Round over — $results",
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

                PresidentPhase.GAME_OVER -> {
                    Text("Game over.",
                        fontWeight = FontWeight.Bold)
                    // Keyed on onExit, remember keeps one ExitToMenu instance across
                    // recompositions until the callback changes.
                    PrimaryAction("Back to the menu", onClick = remember(onExit) { ExitToMenu(onExit) })
                }

                else -> Unit
            }
            HandView(state, localSeat, cardSize)
        }
    }
}
