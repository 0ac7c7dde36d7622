/*
 * Plays checkers on a 64-character board string; seat 0's Dark pieces move toward row 0 and seat
 * 1's Light pieces toward row 7. movesOf gathers capture paths through jumps and offers plain
 * steps only when no capture exists. play applies a path, crowns, counts quiet plies and ends the
 * game when the next side cannot move.
 */
package org.weldalor.games.game.checkers

import kotlin.math.abs
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

/** English draughts; captures are compulsory; eighty plies with no capture and no man's step draw. */
object CheckersRules : JsonRules<CheckersState, CheckersMove>(CheckersState.serializer(), CheckersMove.serializer()) {
    /**
     * Men fill squares whose row plus column is odd: Light on rows 0 to 2, Dark on rows 5 to 7.
     */
    override fun initialState(config: TableConfig) = CheckersState(
        GameJson.decodeFromString(config.optionsJson),
        String(CharArray(64) { if ((it / 8 + it) % 2 == 0) ' ' else "lll  ddd"[it / 8] }),
    )

    fun seatOf(c: Char): Int? = "dl".indexOf(c.lowercaseChar()).takeIf { it >= 0 }

    override fun turn(state: CheckersState): Int? = if (isFinished(state)) null else state.toMove

    override fun legalMoves(state: CheckersState, seat: Int): List<CheckersMove> =
        if (turn(state) == seat) movesOf(state.board, seat) else emptyList()

    private fun movesOf(board: String, seat: Int): List<CheckersMove> {
        val own = board.indices.filter { seatOf(board[it]) == seat }
        // The moving piece's start square is blanked, so a king's capture loop may end where it
        // began.
        return own.flatMap { jumps(board.mark(it, ' '), board[it], listOf(it)) }.ifEmpty {
            own.flatMap { from ->
                landings(from, board[from], 1).filter { board[it] == ' ' }.map { CheckersMove(listOf(from, it)) }
            }
        }
    }

    /** Each piece jumped becomes 'x' on [board], so it is neither jumped twice nor landed on. */
    private fun jumps(board: String, piece: Char, path: List<Int>): List<CheckersMove> {
        val from = path.last()
        val lands = landings(from, piece, 2)
            .filter { board[it] == ' ' && seatOf(board[(from + it) / 2]) == 1 - seatOf(piece)!! }
        // A man reaching its crowning row stops even if more jumps remain. A one-square path means
        // no capture and is dropped.
        if (lands.isEmpty() || crowns(piece, from)) return listOfNotNull(CheckersMove(path).takeIf { path.size > 1 })
        return lands.flatMap { jumps(board.mark((from + it) / 2, 'x'), piece, path + it) }
    }

    private fun landings(square: Int, piece: Char, reach: Int) =
        listOf(-1, 1).filter { piece.isUpperCase() || it == (if (piece == 'd') -1 else 1) }.flatMap { dr ->
            listOf(-1, 1).mapNotNull { dc ->
                val row = square / 8 + dr * reach
                val col = square % 8 + dc * reach
                if (row in 0..7 && col in 0..7) row * 8 + col else null
            }
        }

    private fun crowns(piece: Char, square: Int) = piece == 'd' && square < 8 || piece == 'l' && square >= 56

    private fun String.mark(square: Int, c: Char) = replaceRange(square, square + 1, c.toString())

    override fun apply(state: CheckersState, seat: Int, move: CheckersMove): CheckersState {
        require(move in legalMoves(state, seat)) { "$move is not legal" }
        return play(state, move)
    }

    internal fun play(state: CheckersState, move: CheckersMove): CheckersState {
        val path = move.path
        val piece = state.board[path[0]]
        var board = state.board.mark(path[0], ' ')
        // Steps differ by 7 or 9 and hops by 14 or 18, so a gap over 9 clears the jumped square
        // midway.
        path.zipWithNext { a, b -> if (abs(a - b) > 9) board = board.mark((a + b) / 2, ' ') }
        board = board.mark(path.last(), if (crowns(piece, path.last())) piece.uppercaseChar() else piece)
        // Only a king's plain step adds to quiet. For example, a first hop from 41 to 27 resets
        // it.
        val quiet = if (piece.isLowerCase() || abs(path[0] - path[1]) > 9) 0 else state.quiet + 1
        // If the side to move next has no move, the mover wins. Reaching 80 ends the game with no
        // winner.
        val stuck = movesOf(board, 1 - state.toMove).isEmpty()
        return state.copy(
            board = board,
            toMove = 1 - state.toMove,
            phase = if (stuck || quiet >= 80) CheckersPhase.GAME_OVER else CheckersPhase.PLAYING,
            winner = state.toMove.takeIf { stuck },
            quiet = quiet,
            last = path,
        )
    }

    override fun isFinished(state: CheckersState): Boolean = state.phase == CheckersPhase.GAME_OVER
}
