package org.weldalor.games.game.checkers

import kotlinx.serialization.Serializable

/** The computer's strength; the only choice before a game. */
@Serializable
data class CheckersOptions(val level: CheckersLevel = CheckersLevel.CASUAL)
