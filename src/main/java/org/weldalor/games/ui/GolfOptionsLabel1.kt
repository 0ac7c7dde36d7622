package org.weldalor.games.ui

/**
 * Bare number with no unit, so 9 is shown as "9".
 */
internal val GolfOptionsLabel1 = { n: Int -> n.toString() }
