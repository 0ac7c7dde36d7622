/*
 * Label function giving the bare number as text, so 2 becomes "2".
 */
package org.weldalor.games.ui

internal val GolfDecksLabel = { n: Int -> n.toString() }
