/*
 * Tests golf setup, turns and hole scoring through GolfRules on two-seat games whose options come
 * as JSON.
 */
package org.weldalor.games.game.golf

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit
import org.weldalor.games.game.engine.offlineConfig

class GolfRulesTest {
    private fun start(options: String) = GolfRules.initialState(offlineConfig("golf", options, 2, "P", 0))

    @Test
    fun setupRevealsThenDrawAndPlace() = with(GolfRules) {
        // Each seat reveals one card before play, so seat 0 has no move until seat 1 has revealed.
        var state = apply(start("""{"cards":4,"reveal":1}"""), 0, RevealCard(0))
        assertEquals(emptyList<GolfMove>(), legalMoves(state, 0))
        state = apply(state, 1, RevealCard(3))
        assertEquals(listOf(DrawFromStock, DrawFromDiscard), legalMoves(state, 0))
        val top = state.discard.last()
        state = apply(apply(state, 0, DrawFromDiscard), 0, ReplaceCard(2))
        // A card taken from the discard may not simply be thrown back.
        assertEquals(false, DiscardOnly in legalMoves(apply(state, 1, DrawFromDiscard), 1))
        assertEquals(top to 1, state.grids[0][2] to state.toMove)
    }

    @Test
    fun theHoleEndsARoundAfterAGridIsUpAndScoresItsColumns() = with(GolfRules) {
        val k = Card(Card.KING, Suit.CLUBS)
        val five = Card(5, Suit.HEARTS)
        val state = start("""{"holes":1,"cards":4}""").copy(
            phase = GolfPhase.DRAW,
            grids = listOf(listOf(five, k, five, Card(9, Suit.SPADES)), listOf(k, k, k, Card(Card.QUEEN, Suit.SPADES))),
            up = listOf(listOf(true, true, true, false), List(4) { true }),
        )
        val out = apply(apply(state, 0, DrawFromStock), 0, DiscardAndFlip(3))
        // Turning seat 0's last card up marks seat 0 as out but keeps the hole going so seat 1
        // gets a turn.
        assertEquals(GolfPhase.DRAW to 0, out.phase to out.outSeat)
        val over = apply(apply(out, 1, DrawFromStock), 1, DiscardOnly)
        // Hole scores 9 and 10 fit columns pairing slots 0 with 2 and 1 with 3, matched fives
        // cancelling, kings at 0 and the queen at 10.
        assertEquals(listOf(listOf(9, 10), GolfPhase.GAME_OVER, true, 2), listOf(over.holeScores, over.phase, isFinished(over), nextHole(over).hole))
    }
}
