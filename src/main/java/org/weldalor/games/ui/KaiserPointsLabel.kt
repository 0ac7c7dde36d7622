/*
 * Label function adding " points" after the number, e.g. 52 becomes "52 points".
 */
package org.weldalor.games.ui

internal val KaiserPointsLabel = { n: Int -> "$n points" }
