package org.weldalor.games.ui

import org.weldalor.games.game.crazyeights.CrazyEightsPhase
import org.weldalor.games.game.crazyeights.CrazyEightsRules
import org.weldalor.games.game.crazyeights.CrazyEightsState

/**
 * Moves on to the next round via [CrazyEightsRules.nextRound]. Null unless the round is over.
 */
internal val CrazyEightsAdvanceRound: (CrazyEightsState) -> CrazyEightsState? = { s ->
    if (s.phase == CrazyEightsPhase.ROUND_OVER) CrazyEightsRules.nextRound(s) else null
}
