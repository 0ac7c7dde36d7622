/*
 * Label function rendering the number as text, so 10 becomes "10".
 */
package org.weldalor.games.ui

internal val MastermindGuessesLabel = { n: Int -> n.toString() }
