package org.weldalor.games.ui

import org.weldalor.games.game.wizard.WizardState

/** Keeps a won trick in view before the computer leads. */
internal class WizardTrickPause(private val millis: Long) : (WizardState) -> Long {
    override fun invoke(s: WizardState) = if (s.trick.isEmpty() && s.lastTrick.isNotEmpty()) millis else 0L
}
