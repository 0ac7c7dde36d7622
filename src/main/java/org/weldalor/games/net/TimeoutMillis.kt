package org.weldalor.games.net

/**
 * Every call returns the same fixed 700 ms timeout.
 */
internal val timeoutMillis: () -> Long = { 700L }
