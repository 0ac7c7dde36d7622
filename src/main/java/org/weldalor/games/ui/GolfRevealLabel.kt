/*
 * Label function showing the number alone as text, e.g. 4 becomes "4".
 */
package org.weldalor.games.ui

internal val GolfRevealLabel = { n: Int -> n.toString() }
