package org.weldalor.games.ui

import org.weldalor.games.game.kaiser.KaiserPhase
import org.weldalor.games.game.kaiser.KaiserRules
import org.weldalor.games.game.kaiser.KaiserState

/**
 * Moves on to the next hand via [KaiserRules.nextHand]. Null unless the hand is over.
 */
internal val KaiserAdvanceHand: (KaiserState) -> KaiserState? = { s ->
    if (s.phase == KaiserPhase.HAND_OVER) KaiserRules.nextHand(s) else null
}
