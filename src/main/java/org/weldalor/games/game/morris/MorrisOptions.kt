package org.weldalor.games.game.morris

import kotlinx.serialization.Serializable

/** The computer's strength; the only choice before a game. */
@Serializable
data class MorrisOptions(val level: MorrisLevel = MorrisLevel.CASUAL)
