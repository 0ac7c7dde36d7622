package org.weldalor.games.ui

/**
 * Bare number with no unit, so 10 is shown as "10".
 */
internal val MastermindOptionsLabel2 = { n: Int -> n.toString() }
