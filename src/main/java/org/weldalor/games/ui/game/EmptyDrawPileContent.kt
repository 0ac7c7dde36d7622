/*
 * Draws the stock slot as a face-down card or, once the stock is empty, as a labelled empty space.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.Composable
import org.weldalor.games.game.pyramid.PyramidState
import org.weldalor.games.ui.common.CardBackView

internal class EmptyDrawPileContent(
    private val current: PyramidState,
    private val canRedeal: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (current.stock.isNotEmpty()) {
            CardBackView(cardWidth = PYRAMID_CARD)
        } else {
            // The label is ↻ only when a redeal is allowed.
            EmptySpace(if (canRedeal) "↻" else "", PYRAMID_CARD)
        }
    }
}
