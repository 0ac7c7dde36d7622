package org.weldalor.games.ui

import org.weldalor.games.game.euchre.EuchrePhase
import org.weldalor.games.game.euchre.EuchreRules
import org.weldalor.games.game.euchre.EuchreState

/**
 * Moves on to the next hand via [EuchreRules.nextHand]. Null unless the hand is over.
 */
internal val EuchreAdvanceHand: (EuchreState) -> EuchreState? = { s ->
    if (s.phase == EuchrePhase.HAND_OVER) EuchreRules.nextHand(s) else null
}
