/*
 * Plays a ten-column solitaire where a same-suit run of falling ranks moves as a unit and each
 * complete king-to-ace run of one suit is taken off. apply rebuilds the columns, strips finished
 * runs, then clamps each face-down count so a newly exposed top card turns up. The game ends with
 * eight runs off or no move left.
 */
package org.weldalor.games.game.spider

import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.deck
import org.weldalor.games.game.cards.shuffledBy
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

@Serializable
data class SpiderOptions(val suits: Int = 1)

@Serializable
sealed interface SpiderMove

@Serializable data object DealRow : SpiderMove

@Serializable data class MoveRun(val from: Int, val to: Int, val count: Int) : SpiderMove

/** [faceDown]: how many of each column's bottom cards are; [off]: the runs gone off. */
@Serializable
data class SpiderState(val options: SpiderOptions, val columns: List<List<Card>>, val faceDown: List<Int>, val stock: List<Card>, val off: Int = 0)

object SpiderRules : JsonRules<SpiderState, SpiderMove>(SpiderState.serializer(), SpiderMove.serializer()) {
    override fun initialState(config: TableConfig): SpiderState {
        val o = GameJson.decodeFromString(SpiderOptions.serializer(), config.optionsJson)
        // Takes 8/suits copies of the first suits' cards: one suit gives eight copies of that
        // suit.
        val cards = List(8 / o.suits) { deck().filter { it.suit!!.ordinal < o.suits } }.flatten().shuffledBy(config.seed)
        // Dealing the first 54 round-robin gives columns 0 to 3 six cards and columns 4 to 9 five.
        val columns = List(10) { c -> cards.take(54).filterIndexed { i, _ -> i % 10 == c } }
        return SpiderState(o, columns, columns.map { it.size - 1 }, cards.drop(54))
    }

    override fun turn(state: SpiderState): Int? = if (isFinished(state)) null else 0

    override fun legalMoves(state: SpiderState, seat: Int): List<SpiderMove> = state.columns.flatMapIndexed { from, col ->
        var run = minOf(1, col.size)
        // Grows the run while it stays among face-up cards and the card above is the same suit and
        // one rank higher.
        while (run < col.size - state.faceDown[from] && col[col.size - run - 1].let { it.suit == col[col.size - run].suit && it.rank == col[col.size - run].rank + 1 }) run++
        (1..run).flatMap { n ->
            state.columns.indices.filter { to -> to != from && state.columns[to].lastOrNull().let { it == null || it.rank == col[col.size - n].rank + 1 } }.map { MoveRun(from, it, n) }
        }
    } + listOfNotNull(DealRow.takeIf { state.stock.isNotEmpty() && state.columns.none { it.isEmpty() } })

    override fun apply(state: SpiderState, seat: Int, move: SpiderMove): SpiderState {
        var cols = when (move) {
            DealRow -> state.columns.mapIndexed { i, c -> c + state.stock[i] }
            is MoveRun -> state.columns.mapIndexed { i, c ->
                when (i) {
                    move.from -> c.dropLast(move.count)
                    move.to -> c + state.columns[move.from].takeLast(move.count)
                    else -> c
                }
            }
        }
        val full = cols.mapIndexed { i, c -> c.size - state.faceDown[i] >= 13 && c.takeLast(13).let { r -> r.all { it.suit == r[0].suit } && r.map { it.rank } == (Card.KING downTo Card.ACE).toList() } }
        cols = cols.mapIndexed { i, c -> if (full[i]) c.dropLast(13) else c }
        // Three face-down under one face-up card: moving that card leaves size 3, so the count
        // drops to 2 and the new top shows; an empty column gets 0.
        val faceDown = state.faceDown.mapIndexed { i, d -> minOf(d, maxOf(0, cols[i].size - 1)) }
        return SpiderState(state.options, cols, faceDown, if (move == DealRow) state.stock.drop(10) else state.stock, state.off + full.count { it })
    }

    override fun isFinished(state: SpiderState) = state.off == 8 || legalMoves(state, 0).isEmpty()
}
