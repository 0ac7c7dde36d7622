package org.weldalor.games.ui

import org.weldalor.games.game.cribbage.CribbagePhase
import org.weldalor.games.game.cribbage.CribbageRules
import org.weldalor.games.game.cribbage.CribbageState

/**
 * Moves on to the next hand via [CribbageRules.nextHand]. Null unless the hand is in the show phase.
 */
internal val CribbageAdvanceHand: (CribbageState) -> CribbageState? = { s ->
    if (s.phase == CribbagePhase.SHOW) CribbageRules.nextHand(s) else null
}
