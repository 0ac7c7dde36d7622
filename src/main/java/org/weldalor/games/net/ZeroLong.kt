/*
 * Supplies a function that maps every value to the Long zero.
 */
package org.weldalor.games.net

internal val zeroLong: (Any) -> Long = { 0L }
