package org.weldalor.games.ui

import org.weldalor.games.game.wizard.WizardPhase
import org.weldalor.games.game.wizard.WizardRules
import org.weldalor.games.game.wizard.WizardState

/**
 * Moves on to the next round via [WizardRules.nextRound]. Null unless the round is over.
 */
internal val WizardAdvanceRound: (WizardState) -> WizardState? = { s ->
    if (s.phase == WizardPhase.ROUND_OVER) WizardRules.nextRound(s) else null
}
