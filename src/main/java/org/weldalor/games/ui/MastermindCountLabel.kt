/*
 * Label function giving the count as bare digits, e.g. 4 becomes "4".
 */
package org.weldalor.games.ui

internal val MastermindCountLabel = { n: Int -> n.toString() }
