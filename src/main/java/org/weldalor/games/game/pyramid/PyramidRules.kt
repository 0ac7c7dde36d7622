/*
 * Plays a solitaire in which a 28-card pyramid is cleared by taking free kings and free pairs
 * whose ranks sum to 13. Meanwhile the stock is drawn one card at a time onto a waste pile, which
 * can be turned back while redeals remain. Taken pyramid cards become null instead of being
 * removed, so indices and the row arithmetic stay fixed. The game ends when the pyramid is cleared
 * or legalMoves is empty, and turn relies on that same check.
 */
package org.weldalor.games.game.pyramid

import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.deck
import org.weldalor.games.game.cards.shuffledBy
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

@Serializable
data class PyramidState(
    val options: PyramidOptions,
    val pyramid: List<Card?>,
    val stock: List<Card>,
    val waste: List<Card> = emptyList(),
    val redealsLeft: Int = options.redeals,
) {
    val cleared get() = pyramid.all { it == null }
}

object PyramidRules : JsonRules<PyramidState, PyramidMove>(PyramidState.serializer(), PyramidMove.serializer()) {
    override fun initialState(config: TableConfig): PyramidState {
        val cards = deck().shuffledBy(config.seed)
        return PyramidState(GameJson.decodeFromString(PyramidOptions.serializer(), config.optionsJson), cards.take(28), cards.drop(28))
    }

    override fun turn(state: PyramidState): Int? = if (isFinished(state)) null else 0

    fun free(state: PyramidState): List<PyramidSpot> = state.pyramid.indices.filter { i ->
        val row = rowOf(i)
        // Row r starts at r(r+1)/2, so the cards covering index i sit at i+row+1 and i+row+2:
        // index 1 in row 1 is covered by 3 and 4.
        state.pyramid[i] != null && (row == 6 || state.pyramid[i + row + 1] == null && state.pyramid[i + row + 2] == null)
    }.map { PyramidSpot(PyramidZone.PYRAMID, it) } + listOfNotNull(PyramidSpot(PyramidZone.WASTE).takeIf { state.waste.isNotEmpty() })

    fun cardAt(state: PyramidState, spot: PyramidSpot): Card =
        if (spot.zone == PyramidZone.WASTE) state.waste.last() else state.pyramid[spot.index]!!

    /**
     * Index 3 fails row 1 (3 > 3 is false) and lands in row 2 (6 > 3).
     */
    fun rowOf(index: Int): Int = (0..6).first { (it + 1) * (it + 2) / 2 > index }

    override fun legalMoves(state: PyramidState, seat: Int): List<PyramidMove> {
        val free = free(state)
        val kings = free.filter { cardAt(state, it).rank == Card.KING }.map(::TakeKing)
        // Every pair appears in both orders.
        val pairs = free.flatMap { a -> free.filter { b -> cardAt(state, a).rank + cardAt(state, b).rank == 13 }.map { TakePair(a, it) } }
        val stock = when {
            state.stock.isNotEmpty() -> listOf(DrawCard)
            state.waste.isNotEmpty() && state.redealsLeft > 0 -> listOf(RecycleWaste)
            else -> emptyList()
        }
        return kings + pairs + stock
    }

    override fun apply(state: PyramidState, seat: Int, move: PyramidMove): PyramidState = when (move) {
        is TakeKing -> take(state, move.spot)
        is TakePair -> take(take(state, move.first), move.second)
        // The waste's last card is its playable top.
        DrawCard -> state.copy(stock = state.stock.drop(1), waste = state.waste + state.stock.first())
        RecycleWaste -> state.copy(stock = state.waste, waste = emptyList(), redealsLeft = state.redealsLeft - 1)
    }

    private fun take(state: PyramidState, spot: PyramidSpot) =
        if (spot.zone == PyramidZone.WASTE) state.copy(waste = state.waste.dropLast(1))
        else state.copy(pyramid = state.pyramid.toMutableList().also { it[spot.index] = null })

    override fun isFinished(state: PyramidState) = state.cleared || legalMoves(state, 0).isEmpty()
}
