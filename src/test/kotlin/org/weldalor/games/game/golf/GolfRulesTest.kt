package org.weldalor.games.game.golf

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.offlineConfig

class GolfRulesTest {
    private fun start(options: GolfOptions) =
        GolfRules.initialState(offlineConfig("golf", GameJson.encodeToString(GolfOptions.serializer(), options), 2, "P", 0))

    @Test
    fun setupRevealsThenDrawAndPlace() {
        var state = start(GolfOptions(cards = 4, reveal = 1))
        state = GolfRules.apply(state, 0, RevealCard(0))
        assertEquals(emptyList<GolfMove>(), GolfRules.legalMoves(state, 0))
        state = GolfRules.apply(state, 1, RevealCard(3))
        assertEquals(listOf(DrawFromStock, DrawFromDiscard), GolfRules.legalMoves(state, 0))
        val top = state.discard.last()
        state = GolfRules.apply(GolfRules.apply(state, 0, DrawFromDiscard), 0, ReplaceCard(2))
        assertTrue(DiscardOnly !in GolfRules.legalMoves(GolfRules.apply(state, 1, DrawFromDiscard), 1))
        assertEquals(top, state.grids[0][2])
        assertEquals(1, state.toMove)
    }

    @Test
    fun theHoleEndsARoundAfterAGridIsUpAndScoresItsColumns() {
        val k = Card(Card.KING, Suit.CLUBS)
        val five = Card(5, Suit.HEARTS)
        val state = start(GolfOptions(holes = 1, cards = 4)).copy(
            phase = GolfPhase.DRAW,
            grids = listOf(listOf(five, k, five, Card(9, Suit.SPADES)), listOf(k, k, k, Card(Card.QUEEN, Suit.SPADES))),
            up = listOf(listOf(true, true, true, false), listOf(true, true, true, true)),
        )
        val out = GolfRules.apply(GolfRules.apply(state, 0, DrawFromStock), 0, DiscardAndFlip(3))
        assertEquals(GolfPhase.DRAW to 0, out.phase to out.outSeat)
        val over = GolfRules.apply(GolfRules.apply(out, 1, DrawFromStock), 1, DiscardOnly)
        assertEquals(listOf(9, 10), over.holeScores)
        assertEquals(GolfPhase.GAME_OVER, over.phase)
        assertTrue(GolfRules.isFinished(over))
        assertEquals(2, GolfRules.nextHole(over).hole)
    }
}
