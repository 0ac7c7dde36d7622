package org.weldalor.games.game.sequence

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit
import org.weldalor.games.game.sequence.SequenceRules as R

class SequenceRulesTest {
    @Test
    fun cardsJacksDeadCardsAndASequenceThroughACorner() {
        val (a, d) = R.layout[1]!! to R.layout[5]!!
        val one = Card(11, Suit.SPADES)
        val chips = List(100) { if (it in 2..4 || it == 50) 0 else if (it == 5 || it == R.layout.lastIndexOf(d)) 1 else -1 }
        val s = SequenceState(SequenceOptions(), listOf("A", "B"), listOf(listOf(a, d, Card(11, Suit.CLUBS)), listOf(one)), listOf(a), chips)
        val legal = R.legalMoves(s, 0)
        assertEquals(listOf(1, R.layout.lastIndexOf(a)), legal.filter { it.played == a }.map { (it as PlaceChip).cell })
        assertEquals(listOf(ExchangeDeadCard(d)) to 93, legal.filter { it.played == d } to legal.size)
        val t = R.apply(R.apply(s, 0, ExchangeDeadCard(d)), 0, PlaceChip(a, 1))
        assertEquals(listOf(1, 0) to setOf(1, 2, 3, 4), t.sequences to t.locked)
        assertEquals(listOf(RemoveChip(one, 50)), R.legalMoves(t, 1))
        assertEquals(0, R.apply(s.copy(options = SequenceOptions(1)), 0, PlaceChip(a, 1)).winner)
    }
}
