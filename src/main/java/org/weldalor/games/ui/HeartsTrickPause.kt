package org.weldalor.games.ui

import org.weldalor.games.game.hearts.HeartsState

/** Keeps a won trick in view before the computer leads. */
internal class HeartsTrickPause(private val millis: Long) : (HeartsState) -> Long {
    override fun invoke(s: HeartsState) = if (s.trick.isEmpty() && s.lastTrick.isNotEmpty()) millis else 0L
}
