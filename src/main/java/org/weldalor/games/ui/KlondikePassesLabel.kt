/*
 * Label for a nullable count where null means unlimited, 0 means one pass, and 2 gives "2 times".
 */
package org.weldalor.games.ui

internal val KlondikePassesLabel = { n: Int? -> if (n == null) "As often as you like" else if (n == 0) "Never — one pass" else "$n times" }
