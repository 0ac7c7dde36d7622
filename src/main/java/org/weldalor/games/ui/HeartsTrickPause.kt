package org.weldalor.games.ui

import org.weldalor.games.game.hearts.HeartsState

/** Keeps a won trick in view before the computer leads. */
internal object HeartsTrickPause : (HeartsState) -> Long {
    const val MILLIS = 1500L

    override fun invoke(s: HeartsState) = if (s.trick.isEmpty() && s.lastTrick.isNotEmpty()) MILLIS else 0L
}
