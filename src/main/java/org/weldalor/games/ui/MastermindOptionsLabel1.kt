package org.weldalor.games.ui

/**
 * Bare number with no unit, so 4 is shown as "4".
 */
private val MastermindOptionsLabel1 = { n: Int -> n.toString() }
