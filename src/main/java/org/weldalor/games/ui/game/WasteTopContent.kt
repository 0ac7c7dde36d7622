/*
 * Shows the waste pile's top card, or an empty space of the same width.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.Composable
import org.weldalor.games.game.pyramid.PyramidState
import org.weldalor.games.ui.common.PlayingCardView

internal class WasteTopContent(
    private val current: PyramidState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The last element is the top card; this is null when the waste is empty.
        val top = current.waste.lastOrNull()
        if (top != null) PlayingCardView(card = top, cardWidth = PYRAMID_CARD)
        else EmptySpace(cardWidth = PYRAMID_CARD)
    }
}
