package org.weldalor.games.ui.game

/**
 * How a card comes to rest: its tilt, drift, spin and lateness.
 */
data class CardRest(
    val tiltDegrees: Float,
    val driftX: Float,
    val driftY: Float,
    val spinDegrees: Float,
    val lateness: Float,
)
