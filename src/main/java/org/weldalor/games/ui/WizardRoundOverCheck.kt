package org.weldalor.games.ui

import org.weldalor.games.game.wizard.WizardPhase
import org.weldalor.games.game.wizard.WizardState

/** True when the round has ended. */
internal val WizardRoundOverCheck: (WizardState) -> Boolean = { it.phase == WizardPhase.ROUND_OVER }
