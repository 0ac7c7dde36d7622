/*
 * Checks Sequence moves on a hand-built 100-cell board with one locked cell. It covers placements,
 * exchanging a dead card, jack plays, and a completed line that locks its cells and sets the
 * winner.
 */
package org.weldalor.games.game.sequence

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.game.cards.deck
import org.weldalor.games.game.sequence.SequenceRules as R

class SequenceRulesTest {
    @Test
    fun jacksDeadCardsCornersAndTheWin() {
        val (a, d) = R.layout[1]!! to R.layout[5]!!
        val (one, _, two) = deck(listOf(11))
        val chips = List(100) { if (it in 2..4) 0 else if (it == 5 || it == 94) 1 else -1 }
        val s = SequenceState(SequenceOptions(1), listOf("A", "B"), listOf(listOf(a, d, two, one), listOf()), listOf(a), chips, setOf(5))
        val legal = R.legalMoves(s, 0)
        // Card a maps to cells 1 and 98, and d is offered as dead because its cell 5 holds a chip.
        // The last of 95 moves removes the chip on cell 94, not the one on locked cell 5.
        assertEquals(listOf(PlaceChip(a, 1), PlaceChip(a, 98), ExchangeDeadCard(d), RemoveChip(one, 94)) to 95, legal.take(3) + legal.last() to legal.size)
        val t = R.apply(R.apply(s, 0, ExchangeDeadCard(d)), 0, PlaceChip(a, 1))
        assertEquals(setOf(5, 1, 2, 3, 4) to 0, t.locked to t.winner)
    }
}
