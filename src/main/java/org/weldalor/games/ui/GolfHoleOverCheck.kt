package org.weldalor.games.ui

import org.weldalor.games.game.golf.GolfPhase
import org.weldalor.games.game.golf.GolfState

/** True when the hole has ended. */
internal val GolfHoleOverCheck: (GolfState) -> Boolean = { it.phase == GolfPhase.HOLE_OVER }
