/*
 * Plays one-seat peg solitaire. Every hole but the start holds a peg, legalJumps lists jumps by
 * the jumper's row and then column, and apply moves the jumper and removes the jumped peg. Play
 * ends at the goal or when no jump is left.
 */
package org.weldalor.games.game.pegsolitaire

import kotlinx.serialization.Serializable
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

@Serializable
data class PegSolitaireState(
    val options: PegSolitaireOptions,
    val pegs: Set<Hole>,
) {
    /**
     * ONE_PEG_IN_START also needs the last peg to sit on the start hole.
     */
    val solved: Boolean
        get() = pegs.size == 1 && (options.goal == PegGoal.ONE_PEG || options.start() in pegs)
}

object PegSolitaireRules : JsonRules<PegSolitaireState, PegSolitaireMove>(
    PegSolitaireState.serializer(),
    PegSolitaireMove.serializer(),
) {
    override fun initialState(config: TableConfig): PegSolitaireState {
        val options = GameJson.decodeFromString<PegSolitaireOptions>(config.optionsJson)
        return PegSolitaireState(options, options.board.holes() - options.start())
    }

    fun legalJumps(state: PegSolitaireState): List<PegJump> {
        val holes = state.options.board.holes()
        // A jump lands two steps away, on an empty hole of the board, over a pegged hole.
        return state.pegs.sortedWith(compareBy(Hole::row, Hole::col)).flatMap { from ->
            state.options.board.steps.map { (dr, dc) -> PegJump(from, Hole(from.row + 2 * dr, from.col + 2 * dc)) }
                .filter { it.to in holes && it.to !in state.pegs && it.over in state.pegs }
        }
    }

    override fun turn(state: PegSolitaireState): Int? = if (isFinished(state)) null else 0

    override fun legalMoves(state: PegSolitaireState, seat: Int): List<PegSolitaireMove> =
        if (seat == 0) legalJumps(state) else emptyList()

    override fun apply(state: PegSolitaireState, seat: Int, move: PegSolitaireMove): PegSolitaireState {
        require(move in legalJumps(state)) { "$move is not a legal jump" }
        val jump = move as PegJump
        // from and over are pegged and to is empty, so each jump leaves exactly one peg fewer.
        return state.copy(pegs = state.pegs - jump.from - jump.over + jump.to)
    }

    override fun isFinished(state: PegSolitaireState): Boolean = state.solved || legalJumps(state).isEmpty()
}
