package org.weldalor.games.ui

import org.weldalor.games.game.crazyeights.CrazyEightsPhase
import org.weldalor.games.game.crazyeights.CrazyEightsState

/** True when the round has ended. */
internal val CrazyEightsRoundOverCheck: (CrazyEightsState) -> Boolean = {
    it.phase == CrazyEightsPhase.ROUND_OVER
}
