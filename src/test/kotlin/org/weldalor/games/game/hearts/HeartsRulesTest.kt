/*
 * Tests hearts leads and round ends; table starts play with 25 points already taken by seat 0, and
 * play applies each seat's first legal move in turn.
 */
package org.weldalor.games.game.hearts

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit
import org.weldalor.games.game.cards.deck

class HeartsRulesTest {
    private val r = HeartsRules
    private fun table(hands: List<List<Card>>, broken: Boolean = true, target: Int = 100) = HeartsState(
        HeartsOptions(target), 1, hands.map { "" }, 0, hands, listOf(0, 0, 0, 0), HeartsPhase.PLAYING, broken = broken, taken = listOf(25, 0, 0, 0),
    )

    private fun play(s: HeartsState, n: Int = 4) = (0 until n).fold(s) { t, i -> r.apply(t, i, r.legalMoves(t, i)[0]) }

    @Test
    fun passingFirstTrickAndHeartsBroken() {
        val s = play(table(deck().chunked(13)).copy(phase = HeartsPhase.PASSING))
        assertEquals(listOf(PlayCard(Card(2, Suit.CLUBS))), r.legalMoves(s, 0))
        assertEquals(3, r.legalMoves(play(s, 1), 1).size)
        val h = listOf(listOf(Card(2, Suit.HEARTS), Card(3, Suit.CLUBS)))
        // With hearts unbroken seat 0 may lead only the three of clubs; once broken the two of
        // hearts is allowed too.
        assertEquals(1 to 2, r.legalMoves(table(h, false), 0).size to r.legalMoves(table(h), 0).size)
    }

    @Test
    fun moonAndGameEnd() {
        val clubs = (2..4).map { listOf(Card(it, Suit.CLUBS)) }
        val ace = listOf(listOf(Card(1, Suit.HEARTS)))
        // Seat 0 wins the ace of hearts to reach 26, so the others each take 26 instead.
        assertEquals(listOf(0, 26, 26, 26) to HeartsPhase.ROUND_OVER, play(table(ace + clubs)).let { it.scores to it.phase })
        // The four of clubs wins the trick holding the ace for seat 2, and seat 0's 25 reaches the
        // target of 25.
        assertEquals(listOf(25, 0, 1, 0) to HeartsPhase.GAME_OVER, play(table(clubs + ace, target = 25)).let { it.scores to it.phase })
    }
}
