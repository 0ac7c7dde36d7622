/*
 * Plays chess on a 64-character string, upper case White. State holds the side to move, castling
 * letters, an en passant square and the history of quiet moves. targets gives each piece's
 * squares, and movesOf adds promotions and drops moves that leave the mover's king attacked. play
 * applies a move through moved, then decides the end from the next side's moves, quiet plies,
 * repetitions and bare kings.
 */
package org.weldalor.games.game.chess

import kotlin.math.abs
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

/**
 * The column gives the file letter and row 0 is rank 8, so square 0 is a8 and 63 is h1.
 */
fun squareName(square: Int) = "${'a' + square % 8}${8 - square / 8}"

/** Standard chess; castling is the king's two-square move; fifty moves, threefold repetition and bare kings draw. */
object ChessRules : JsonRules<ChessState, ChessMove>(ChessState.serializer(), ChessMove.serializer()) {
    private val straight = listOf(-8, 8, -1, 1)
    private val diagonal = listOf(-9, -7, 7, 9)
    private val around = straight + diagonal
    private val knight = listOf(-17, -15, -10, -6, 6, 10, 15, 17)
    /**
     * Any move from or to a listed king or rook home square removes those castling letters. So
     * taking a rook at home also stops that castle, and leaving e1 (60) loses both of White's.
     */
    private val rightsLost = mapOf(60 to "KQ", 63 to "K", 56 to "Q", 4 to "kq", 7 to "k", 0 to "q")

    override fun initialState(config: TableConfig) = ChessState(
        GameJson.decodeFromString(config.optionsJson),
        "rnbqkbnrpppppppp${" ".repeat(32)}PPPPPPPPRNBQKBNR",
    )

    fun whiteSeat(state: ChessState) = if (state.options.playWhite) 0 else 1

    override fun turn(state: ChessState): Int? =
        if (state.end != null) null else if (state.whiteToMove) whiteSeat(state) else 1 - whiteSeat(state)

    /** The biggest captures first, which speeds the computer's search. */
    override fun legalMoves(state: ChessState, seat: Int): List<ChessMove> =
        if (turn(state) != seat) emptyList()
        else movesOf(state).sortedByDescending { "PNBRQ".indexOf(state.board[it.to].uppercaseChar()) }.toList()

    private fun movesOf(state: ChessState): Sequence<ChessMove> {
        val board = state.board
        // Pawns reaching row 0 or 7 expand to queen, rook, bishop and knight promotions in that
        // order. Each candidate is played on a copy of the board and kept only if the mover's king
        // is not then attacked.
        return board.indices.asSequence().filter { own(board[it], state.whiteToMove) }.flatMap { from ->
            targets(state, from).flatMap { to ->
                if (board[from] in "Pp" && (to < 8 || to >= 56)) PieceKind.entries.subList(1, 5).reversed().map { ChessMove(from, to, it) }
                else listOf(ChessMove(from, to))
            }
        }.filter { !inCheck(moved(board, it, state.enPassant), state.whiteToMove) }
    }

    private fun own(c: Char, white: Boolean) = c != ' ' && c.isUpperCase() == white

    /** No step changes the column by more than two, a wrap by five or more. */
    private fun step(square: Int, d: Int) = (square + d).takeIf { it in 0..63 && abs(it % 8 - square % 8) < 3 }

    /**
     * Yields each empty square along d, then the first occupied one, which free may keep as a
     * capture.
     */
    private fun ray(board: String, square: Int, d: Int) =
        generateSequence(step(square, d)) { if (board[it] == ' ') step(it, d) else null }

    private fun targets(state: ChessState, from: Int): List<Int> {
        val board = state.board
        val piece = board[from].uppercaseChar()
        val white = board[from].isUpperCase()
        val free = { to: Int -> !own(board[to], white) }
        val dr = if (white) -8 else 8
        // A pawn's double step needs its start row and, through takeWhile, an empty square in
        // between. Its diagonals take a foe or the en passant square. Castling needs the letter,
        // empty squares up to the rook, and the king's square, the crossed square and the landing
        // square all unattacked.
        return when (piece) {
            'P' -> listOfNotNull(step(from, dr), step(from, 2 * dr).takeIf { from / 8 == (if (white) 6 else 1) })
                .takeWhile { board[it] == ' ' } +
                listOf(-1, 1).mapNotNull { step(from, dr + it) }.filter { board[it] != ' ' && free(it) || it == state.enPassant }
            'N' -> knight.mapNotNull { step(from, it) }.filter(free)
            'K' -> around.mapNotNull { step(from, it) }.filter(free) + listOf(1, -1).filter { side ->
                val rook = if (side == 1) from + 3 else from - 4
                (if (side == 1) 'K' else 'Q').let { if (white) it else it.lowercaseChar() } in state.castling &&
                    (minOf(from, rook) + 1 until maxOf(from, rook)).all { board[it] == ' ' } &&
                    (0..2).none { attacked(board, from + side * it, !white) }
            }.map { from + 2 * it }
            else -> (straight.takeIf { piece != 'B' }.orEmpty() + diagonal.takeIf { piece != 'R' }.orEmpty())
                .flatMap { ray(board, from, it) }.filter(free)
        }
    }

    private fun attacked(board: String, square: Int, byWhite: Boolean): Boolean {
        fun foe(at: Int?, kinds: String) = at != null && own(board[at], byWhite) && board[at].uppercaseChar() in kinds
        // Looks outward from square for each attacker kind. A White pawn attacks from square + 7
        // or + 9, one rank lower, and a Black one from − 7 or − 9.
        return knight.any { foe(step(square, it), "N") } ||
            listOf(-1, 1).any { foe(step(square, (if (byWhite) 8 else -8) + it), "P") } ||
            around.any { foe(step(square, it), "K") } ||
            straight.any { foe(ray(board, square, it).lastOrNull(), "RQ") } ||
            diagonal.any { foe(ray(board, square, it).lastOrNull(), "BQ") }
    }

    fun inCheck(board: String, white: Boolean) = attacked(board, board.indexOf(if (white) 'K' else 'k'), !white)

    private fun moved(board: String, move: ChessMove, enPassant: Int?): String {
        val b = board.toCharArray()
        val (from, to) = move
        val piece = b[from]
        // En passant clears the pawn beside the mover's start. For example, e5 (28) taking to d6
        // (19) clears 28 / 8 × 8 + 19 % 8 = 27, which is d5.
        if (piece in "Pp" && to == enPassant) b[from / 8 * 8 + to % 8] = ' '
        // The rook comes from 3 right or 4 left to the square the king crossed; 60 to 62 moves
        // 63's rook to 61.
        if (piece in "Kk" && abs(to - from) == 2) {
            val rook = if (to > from) from + 3 else from - 4
            b[(from + to) / 2] = b[rook]
            b[rook] = ' '
        }
        b[to] = move.promotion?.letter?.let { if (piece.isUpperCase()) it else it.lowercaseChar() } ?: piece
        b[from] = ' '
        return String(b)
    }

    override fun apply(state: ChessState, seat: Int, move: ChessMove): ChessState {
        require(move in legalMoves(state, seat)) { "$move is not legal" }
        return play(state, move)
    }

    internal fun play(state: ChessState, move: ChessMove): ChessState {
        val pawn = state.board[move.from] in "Pp"
        // A pawn move or capture zeroes quiet and clears seen, since no earlier position can
        // recur. Fifty moves is 100 plies.
        val reset = pawn || state.board[move.to] != ' '
        val next = state.copy(
            board = moved(state.board, move, state.enPassant),
            whiteToMove = !state.whiteToMove,
            castling = state.castling.filterNot { it in rightsLost[move.from].orEmpty() + rightsLost[move.to].orEmpty() },
            enPassant = ((move.from + move.to) / 2).takeIf { pawn && abs(move.to - move.from) == 16 },
            quiet = if (reset) 0 else state.quiet + 1,
            last = move,
        )
        val key = "${next.board}${next.whiteToMove}${next.castling}${next.enPassant}"
        val seen = (if (reset) emptyList() else state.seen) + key
        val stuck = movesOf(next).none()
        // With no legal reply, the side to move is mated if in check and stalemated otherwise.
        // These come before the other draws, and only mate sets the winner, which is the seat that
        // just moved.
        val end = when {
            stuck && inCheck(next.board, next.whiteToMove) -> ChessEnd.CHECKMATE
            stuck -> ChessEnd.STALEMATE
            next.quiet >= 100 -> ChessEnd.FIFTY_MOVES
            seen.count { it == key } >= 3 -> ChessEnd.REPETITION
            next.board.all { it in " Kk" } -> ChessEnd.BARE_KINGS
            else -> null
        }
        return next.copy(seen = seen, end = end, winner = turn(state).takeIf { end == ChessEnd.CHECKMATE })
    }

    override fun isFinished(state: ChessState): Boolean = state.end != null
}
