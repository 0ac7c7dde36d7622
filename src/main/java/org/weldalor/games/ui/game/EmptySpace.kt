/*
 * Draws an empty card slot: a rounded white outline at card size with an optional mark centred in
 * it. TABLE_CARD_WIDTH is the default width this slot and the FreeCell layout use.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Card height is derived as width × 1.4, so the default 44 dp slot is 61.6 dp tall.
 */
internal val TABLE_CARD_WIDTH = 44.dp

/** [mark]: a suit, ↻ or ·. */
@Composable
internal fun EmptySpace(mark: String = "", cardWidth: Dp = TABLE_CARD_WIDTH) {
    Box(
        Modifier.size(cardWidth, cardWidth * 1.4f).border(1.dp, Color.White.copy(alpha = 0.6f), RoundedCornerShape(6.dp)),
        contentAlignment = Alignment.Center,
    ) { Text(mark, color = Color.White) }
}
