package org.weldalor.games.ui

import org.weldalor.games.game.golf.GolfPhase
import org.weldalor.games.game.golf.GolfRules
import org.weldalor.games.game.golf.GolfState

/**
 * Moves on to the next hole via [GolfRules.nextHole]. Null unless the hole is over.
 */
internal val GolfAdvanceHole: (GolfState) -> GolfState? = { s ->
    if (s.phase == GolfPhase.HOLE_OVER) GolfRules.nextHole(s) else null
}
