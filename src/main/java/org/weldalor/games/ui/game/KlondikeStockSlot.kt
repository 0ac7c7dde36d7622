/*
 * Composable slot for the Klondike stock that draws a card back while cards remain, or else an
 * empty space.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.Composable
import org.weldalor.games.game.klondike.KlondikeState
import org.weldalor.games.ui.common.CardBackView

internal class KlondikeStockSlot(private val current: KlondikeState, private val canRedeal: Boolean) {
    @Composable
    operator fun invoke() {
        // With an empty stock, the redeal mark appears only when canRedeal is true.
        if (current.stock.isNotEmpty()) CardBackView(width = TABLE_CARD_WIDTH)
        else EmptySpace(if (canRedeal) "↻" else "")
    }
}
