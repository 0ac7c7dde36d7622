/*
 * Lays out one golf card game screen inside a size-aware box: scores, the stock and discard piles,
 * opponents' grids, placement controls and the local player's own grid, with a score card dialog
 * when a hole or the game ends. The current list of legal moves decides which controls appear and
 * which are enabled. Moves from the piles, the buttons and the own grid are all sent through the
 * controller. The shared placement mode is passed to the own grid and goes back to SWAP after each
 * move made there.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.golf.DiscardAndFlip
import org.weldalor.games.game.golf.DiscardOnly
import org.weldalor.games.game.golf.GolfMove
import org.weldalor.games.game.golf.GolfPhase
import org.weldalor.games.game.golf.GolfState
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.theme.feltGreenDark

@Composable
internal fun BoxWithConstraintsScope.GolfScreenBoxContent(
    current: GolfState,
    localSeat: Int,
    onExit: () -> Unit,
    legal: State<List<GolfMove>>,
    controller: MatchController<GolfState, GolfMove>,
    mode: MutableState<PlaceMode>,
) {
    // Kartengrößen skalieren mit der kürzeren Seite, begrenzt auf feste Bereiche.
    val shortest = minOf(maxWidth, maxHeight)
    // For example, a shortest side of 400dp gives 64dp, while 200dp gives 32dp, which is raised to
    // the 40dp minimum.
    val ownCard = (shortest * 0.16f).coerceIn(40.dp, 84.dp)
    // For example, 400dp gives 28dp, while 800dp gives 56dp, which is capped at 40dp.
    val otherCard = (shortest * 0.07f).coerceIn(20.dp, 40.dp)
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ScoreLine(current, localSeat)
        Box(Modifier.fillMaxWidth().background(feltGreenDark).padding(6.dp)) {
            StockAndDiscard(current, localSeat, legal.value, ownCard) { move -> controller.submit(move) }
        }
        OpponentGrids(current, localSeat, otherCard)
        // An empty legal list hides all placement controls, even during PLACE.
        if (current.phase == GolfPhase.PLACE && legal.value.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PlaceMode.entries.forEach { option ->
                    // Nur Tauschen ist immer möglich; die anderen Modi brauchen einen Ablegen-und-Aufdecken-Zug.
                    val enabled = option == PlaceMode.SWAP || legal.value.any { it is DiscardAndFlip }
                    FilterChip(
                        selected = mode.value == option,
                        onClick = remember(option) { { mode.value = option } },
                        label = { Text(option.label) },
                        enabled = enabled,
                    )
                }
            }
            // The button appears only while DiscardOnly is among the legal moves.
            if (legal.value.contains(DiscardOnly)) {
                OutlinedButton(onClick = { controller.submit(DiscardOnly) }, modifier = Modifier.fillMaxWidth()) {
                    Text("Nur ablegen")
                }
            }
        }
        OwnGrid(current, localSeat, ownCard, legal.value, mode.value) { move ->
            controller.submit(move)
            // Resetting here makes each new placement start in swap mode.
            mode.value = PlaceMode.SWAP
        }
    }
    // confirmAdvance is handed to the dialog, so leaving either end phase waits for the player.
    if (current.phase == GolfPhase.HOLE_OVER || current.phase == GolfPhase.GAME_OVER) {
        ScoreCardDialog(current, localSeat, { controller.confirmAdvance() }, onExit)
    }
}
