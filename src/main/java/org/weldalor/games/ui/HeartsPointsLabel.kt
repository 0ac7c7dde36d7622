package org.weldalor.games.ui

/**
 * Appends the unit, so 100 is shown as "100 points".
 */
private val HeartsPointsLabel = { n: Int -> "$n points" }
