package org.weldalor.games.ui

import org.weldalor.games.game.hearts.HeartsPhase
import org.weldalor.games.game.hearts.HeartsRules
import org.weldalor.games.game.hearts.HeartsState

/**
 * Moves on to the next round via [HeartsRules.startNextRound]. Null unless the round is over.
 */
internal val HeartsAdvanceRound: (HeartsState) -> HeartsState? = { s ->
    if (s.phase == HeartsPhase.ROUND_OVER) HeartsRules.startNextRound(s) else null
}
