package org.weldalor.games.ui.game

import androidx.compose.ui.unit.Dp

/**
 * Where a flying card settles: its offset, rotation, scale, elevation and
 * alpha.
 */
data class CardLanding(
    val offsetX: Float,
    val offsetY: Float,
    val rotation: Float,
    val scale: Float,
    val elevation: Dp,
    val alpha: Float = 1F,
)
