/*
 * Renders the given card through PlayingCardView at TABLE_CARD_WIDTH; calling the instance like a
 * function emits that composable.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.Composable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.ui.common.PlayingCardView

internal class CardContent(
    private val card: Card
) {
    @Composable
    operator fun invoke() {
        PlayingCardView(
            card = card,
            width = TABLE_CARD_WIDTH
        )
    }
}
