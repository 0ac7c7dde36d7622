package org.weldalor.games.ui

/**
 * Bare number with no unit, so 6 is shown as "6".
 */
internal val GolfOptionsLabel4 = { n: Int -> n.toString() }
