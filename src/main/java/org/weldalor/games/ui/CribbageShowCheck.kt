package org.weldalor.games.ui

import org.weldalor.games.game.cribbage.CribbagePhase
import org.weldalor.games.game.cribbage.CribbageState

/** True when the hand is in the show phase. */
internal val CribbageShowCheck: (CribbageState) -> Boolean = { it.phase == CribbagePhase.SHOW }
