package org.weldalor.games.ui

import org.weldalor.games.game.hearts.HeartsPhase
import org.weldalor.games.game.hearts.HeartsState

/** True when the round has ended. */
internal val HeartsRoundOverCheck: (HeartsState) -> Boolean = { it.phase == HeartsPhase.ROUND_OVER }
