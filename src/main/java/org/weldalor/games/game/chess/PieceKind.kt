/*
 * Piece kinds with their White letters; promotion offers KNIGHT through QUEEN.
 */
package org.weldalor.games.game.chess

import kotlinx.serialization.Serializable

@Serializable
enum class PieceKind(val letter: Char) { PAWN('P'), KNIGHT('N'), BISHOP('B'), ROOK('R'), QUEEN('Q'), KING('K') }
