package org.weldalor.games.net

/**
 * Every call returns the same fixed 700 ms pause.
 */
internal val thinkDelay: () -> Long = { 700L }
