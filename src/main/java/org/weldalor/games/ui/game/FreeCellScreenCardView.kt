/*
 * Wraps one column card so that invoking the object draws it as a composable at the shared table
 * card width.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.Composable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.ui.common.PlayingCardView

/** Una carta individual de la columna. */
internal class FreeCellScreenCardView(private val card: Card) {
    @Composable
    operator fun invoke() = PlayingCardView(card, width = TABLE_CARD_WIDTH)
}
