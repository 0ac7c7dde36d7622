package org.weldalor.games.net

/** Maps any value to null. */
internal val discardToNull: (Any) -> Nothing? = { null }
