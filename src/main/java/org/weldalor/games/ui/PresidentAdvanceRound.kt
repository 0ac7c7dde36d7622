package org.weldalor.games.ui

import org.weldalor.games.game.president.PresidentPhase
import org.weldalor.games.game.president.PresidentRules
import org.weldalor.games.game.president.PresidentState

/**
 * Moves on to the next round via [PresidentRules.nextRound]. Null unless the round is over.
 */
internal val PresidentAdvanceRound: (PresidentState) -> PresidentState? = { s ->
    if (s.phase == PresidentPhase.ROUND_OVER) PresidentRules.nextRound(s) else null
}
