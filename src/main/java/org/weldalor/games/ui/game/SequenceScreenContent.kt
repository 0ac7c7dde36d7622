package org.weldalor.games.ui.game

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.sequence.PlaceChip
import org.weldalor.games.game.sequence.RemoveChip
import org.weldalor.games.game.sequence.SequenceMove
import org.weldalor.games.game.sequence.SequenceState
import org.weldalor.games.net.MatchController

/**
 * The live Sequence game page. When the available space is wider than tall, the board and the side
 * panel sit in a row; otherwise they are stacked in a centered column. Both layouts derive the same
 * `cell` size from the board's side, which covers a 10x10 grid.
 */
@Composable
internal fun SequenceScreenContent(
  current: SequenceState,
  highlighted: Set<Int>,
  placements: List<PlaceChip>,
  removals: List<RemoveChip>,
  controller: MatchController<SequenceState, SequenceMove>,
  selected: MutableState<Card?>,
  localSeat: Int,
  onExit: () -> Unit,
  legal: State<List<SequenceMove>>,
) {
  BoxWithConstraints(Modifier.fillMaxSize()) {
    // A square space counts as portrait, so equal width and height stack the board above the side
    // panel.
    val portrait = maxWidth <= maxHeight

    // Landscape gives the board 62% of the width, portrait 68% of the height, each capped by the
    // other dimension.
    val boardSide = if (portrait) minOf(maxWidth, maxHeight * 0.68f) else
      minOf(maxWidth * 0.62f, maxHeight)
    // Example: a 1000x600 dp landscape space gives min(620, 600) = 600, so each cell is 60 dp.
    val cell = boardSide / 10

    if (portrait) {
      Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
      ) {
        SequenceBoard(current, cell, highlighted, placements, removals, controller, selected)
        // The panel receives the board's cell size, so its layout scales with the board rather
        // than the screen.
        SequenceSide(current, localSeat, cell, controller, onExit, legal, selected)
      }
    }
    else {
      // The side panel takes the width left over next to the board.
      Row(modifier = Modifier.fillMaxSize()) {
        // Both branches pass the same arguments, so a change to either call must be repeated in
        // the other.
        SequenceBoard(current, cell, highlighted, placements, removals, controller, selected)
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
          SequenceSide(current, localSeat, cell, controller, onExit, legal, selected)
        }
      }
    }
  }
}
