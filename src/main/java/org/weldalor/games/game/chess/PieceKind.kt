package org.weldalor.games.game.chess

import kotlinx.serialization.Serializable

/** A kind of piece and its [letter], upper case on the board for White and lower for Black. */
@Serializable
enum class PieceKind(val letter: Char) { PAWN('P'), KNIGHT('N'), BISHOP('B'), ROOK('R'), QUEEN('Q'), KING('K') }
