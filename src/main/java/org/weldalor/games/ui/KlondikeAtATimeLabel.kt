/*
 * Label function producing text such as "3 at a time" from the count 3.
 */
package org.weldalor.games.ui

internal val KlondikeAtATimeLabel = { n: Int -> "$n at a time" }
