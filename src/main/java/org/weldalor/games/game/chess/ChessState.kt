package org.weldalor.games.game.chess

import kotlinx.serialization.Serializable

@Serializable
enum class ChessEnd(val label: String) {
    CHECKMATE("Checkmate"),
    STALEMATE("Stalemate"),
    FIFTY_MOVES("Fifty moves without a capture or pawn move"),
    REPETITION("Third repetition"),
    BARE_KINGS("Bare kings"),
}

/** [board] index `row * 8 + col`, row 0 being rank 8, upper case White's; [seen] the positions since [quiet] began. */
@Serializable
data class ChessState(
    val options: ChessOptions,
    val board: String,
    val whiteToMove: Boolean = true,
    val castling: String = "KQkq",
    val enPassant: Int? = null,
    val quiet: Int = 0,
    val seen: List<String> = emptyList(),
    val end: ChessEnd? = null,
    val winner: Int? = null,
    val last: ChessMove? = null,
)
