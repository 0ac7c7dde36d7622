/*
 * Label function appending " points" to a number, so 100 becomes "100 points".
 */
package org.weldalor.games.ui

internal val HeartsPointsLabel = { n: Int -> "$n points" }
