/*
 * Keeps a 24-character board and lists moves in one of three modes: removing a foe's man after a
 * mill, placing while men are in hand, or stepping along mill lines, which becomes flying to any
 * free point once a seat is down to three. play applies a move and keeps the turn for the removal
 * after a mill. It sets winner when the foe falls below three men or cannot move.
 */
package org.weldalor.games.game.morris

import kotlin.math.abs
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

/** Nine men's morris: a mill takes a foe's man in no mill, unless all are; two men or no move loses. */
object MorrisRules : JsonRules<MorrisState, MorrisMove>(MorrisState.serializer(), MorrisMove.serializer()) {
    /** Points are numbered by rows from the outer square's top left. */
    val mills = listOf(
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
        0, 9, 21, 3, 10, 18, 6, 11, 15, 1, 4, 7, 16, 19, 22, 8, 12, 17, 5, 13, 20, 2, 14, 23,
    ).chunked(3)
    /**
     * A point's neighbours sit beside it in a mill's triple: point 1, in 0,1,2 and 1,4,7, has
     * neighbours 0, 2 and 4.
     */
    private val neighbours = (0..23).map { p -> mills.filter { p in it }.flatMap { m -> m.filter { abs(m.indexOf(it) - m.indexOf(p)) == 1 } } }

    override fun initialState(config: TableConfig) = MorrisState(GameJson.decodeFromString(config.optionsJson))

    override fun turn(state: MorrisState): Int? = if (state.winner != null) null else state.toMove

    override fun legalMoves(state: MorrisState, seat: Int) = if (turn(state) == seat) movesOf(state) else emptyList()

    private fun men(board: String, seat: Int) = board.indices.filter { board[it] == '0' + seat }

    private fun inMill(board: String, p: Int) = mills.any { m -> p in m && m.all { board[it] == board[p] } }

    private fun movesOf(state: MorrisState): List<MorrisMove> {
        val board = state.board
        val seat = state.toMove
        val free = board.indices.filter { board[it] == ' ' }
        val own = men(board, seat)
        return when {
            // Men in mills can be taken only when every foe man is in one.
            state.removing -> men(board, 1 - seat).let { foes -> foes.filter { !inMill(board, it) }.ifEmpty { foes } }.map { MorrisMove(it) }
            state.inHand[seat] > 0 -> free.map { MorrisMove(it) }
            else -> own.flatMap { from -> (if (own.size == 3) free else neighbours[from].filter { it in free }).map { MorrisMove(it, from) } }
        }
    }

    override fun apply(state: MorrisState, seat: Int, move: MorrisMove): MorrisState {
        require(move in legalMoves(state, seat)) { "$move is not legal" }
        return play(state, move)
    }

    internal fun play(state: MorrisState, move: MorrisMove): MorrisState {
        val seat = state.toMove
        val board = StringBuilder(state.board)
        move.from?.let { board[it] = ' ' }
        board[move.point] = if (state.removing) ' ' else '0' + seat
        val placed = !state.removing && move.from == null
        // With no foe man on the board a mill takes nothing, so the turn passes.
        val mill = !state.removing && inMill(board.toString(), move.point) && '0' + (1 - seat) in board
        val next = state.copy(
            board = board.toString(),
            toMove = if (mill) seat else 1 - seat,
            inHand = state.inHand.mapIndexed { s, n -> if (s == seat && placed) n - 1 else n },
            removing = mill,
            last = move,
        )
        val foe = 1 - seat
        // No loss is checked while a removal is pending. movesOf(next) covers the foe, who is now
        // to move, and men in hand count toward the three.
        val lost = !mill && (men(next.board, foe).size + next.inHand[foe] < 3 || movesOf(next).isEmpty())
        return next.copy(winner = seat.takeIf { lost })
    }

    override fun isFinished(state: MorrisState): Boolean = state.winner != null
}
