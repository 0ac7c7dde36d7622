/*
 * Serializable chess options: a search depth per level, and whether seat 0 plays White.
 */
package org.weldalor.games.game.chess

import kotlinx.serialization.Serializable

@Serializable
enum class ChessLevel(val label: String, val depth: Int) { CASUAL("Casual", 2), CLUB("Club", 3), STRONG("Strong", 4) }

@Serializable
data class ChessOptions(val level: ChessLevel = ChessLevel.CASUAL, val playWhite: Boolean = true)
