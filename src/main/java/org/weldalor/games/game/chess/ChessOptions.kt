package org.weldalor.games.game.chess

import kotlinx.serialization.Serializable

/** Serialized by constant name; [depth] is how many plies the computer searches. */
@Serializable
enum class ChessLevel(val label: String, val depth: Int) { CASUAL("Casual", 2), CLUB("Club", 3), STRONG("Strong", 4) }

/** The computer's strength, and whether the player (seat 0) plays White. */
@Serializable
data class ChessOptions(val level: ChessLevel = ChessLevel.CASUAL, val playWhite: Boolean = true)
