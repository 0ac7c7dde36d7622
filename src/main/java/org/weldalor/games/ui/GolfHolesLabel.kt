/*
 * Label function rendering the count unchanged as digits, e.g. 9 becomes "9".
 */
package org.weldalor.games.ui

internal val GolfHolesLabel = { n: Int -> n.toString() }
