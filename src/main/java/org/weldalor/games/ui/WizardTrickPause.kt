package org.weldalor.games.ui

import org.weldalor.games.game.wizard.WizardState

/** Keeps a won trick in view before the computer leads. */
internal object WizardTrickPause : (WizardState) -> Long {
    const val MILLIS = 1500L

    override fun invoke(s: WizardState) = if (s.trick.isEmpty() && s.lastTrick.isNotEmpty()) MILLIS else 0L
}
