/*
 * Tests Pyramid rules on hand-built states. Only uncovered pyramid cards and the waste top are
 * free, and pairs must total 13, with kings taken alone. The waste can be recycled only as often
 * as the options allow, and the game ends both on a cleared pyramid and when no move is left.
 */
package org.weldalor.games.game.pyramid

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit

class PyramidRulesTest {
    private fun card(rank: Int) = Card(rank, Suit.SPADES)
    private fun spot(i: Int) = PyramidSpot(PyramidZone.PYRAMID, i)
    private val waste = PyramidSpot(PyramidZone.WASTE)

    @Test
    fun onlyUncoveredCardsAndTheWasteTopPairToThirteen() = with(PyramidRules) {
        // Spot 0 holds a 6 covered by spots 1 and 2, which hold a 7 and a 5; the other 25 spots
        // are empty.
        val pyramid = listOf(card(6), card(7), card(5)) + List(25) { null }
        val state = PyramidState(PyramidOptions(), pyramid, stock = emptyList(), waste = listOf(card(13), card(8)), redealsLeft = 0)
        assertEquals(listOf(spot(1), spot(2), waste), free(state))
        // The 5 and the waste's 8 make 13 in either order. The 6 and 7 also make 13, but the 6 is
        // covered.
        assertEquals(setOf(TakePair(spot(2), waste), TakePair(waste, spot(2))), legalMoves(state, 0).toSet())
        val after = apply(state, 0, TakePair(waste, spot(2)))
        assertEquals(listOf(card(13)), after.waste)
        // With spot 2 gone, the 6 is still under the 7, so that pair stays illegal, while the king
        // now on top of the waste can be taken alone.
        assertEquals(true, TakeKing(waste) in legalMoves(after, 0) && TakePair(spot(0), spot(1)) !in legalMoves(after, 0))
    }

    @Test
    fun theWasteIsRedealtOnlyAsOftenAsTheOptionsAllowAndClearingThePyramidWins() = with(PyramidRules) {
        val state = PyramidState(PyramidOptions(1), List(28) { card(1) }, stock = listOf(card(2)))
        val drawn = apply(state, 0, DrawCard)
        assertEquals(listOf(RecycleWaste), legalMoves(drawn, 0))
        val redealt = apply(apply(drawn, 0, RecycleWaste), 0, DrawCard)
        // After one recycle and a second draw, no move remains, so the game ends with the pyramid
        // not cleared.
        assertEquals(listOf(true, true, false), listOf(legalMoves(redealt, 0).isEmpty(), isFinished(redealt), redealt.cleared))
        // A lone king at spot 0; taking it empties the pyramid.
        val won = apply(state.copy(pyramid = listOf(card(13)) + List(27) { null }), 0, TakeKing(spot(0)))
        assertEquals(true, won.cleared && isFinished(won))
    }
}
