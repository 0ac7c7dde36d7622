/*
 * Tests Wizard's trick winner with wizards, jesters and trumps, and following suit. It also scores
 * a one-card final round where exact and missed bids differ, and checks the deal when the last
 * round starts.
 */
package org.weldalor.games.game.wizard

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit

class WizardRulesTest {
    private val r = WizardRules
    private val w = Card(Card.WIZARD)
    private val j = Card(Card.JESTER)
    private val c5 = Card(5, Suit.CLUBS)
    /**
     * Each card's index in the trick becomes its seat.
     */
    private fun trick(vararg cards: Card) = cards.mapIndexed(::PlayedCard)
    private fun table(hands: List<List<Card>>, trick: List<PlayedCard> = emptyList(), round: Int = 1) = WizardState(
        WizardOptions(), 1, hands.map { "" }, round, hands, null, null, trick.size, hands.map { 0 }, listOf(1, 0, 1), trick = trick, phase = WizardPhase.PLAYING,
    )

    @Test
    fun trickWinnersAndFollowingSuit() {
        val winners = listOf(trick(c5, w, w), trick(j, j, j), trick(j, c5, Card(2, Suit.HEARTS)), trick(c5, Card(1, Suit.CLUBS), Card(13, Suit.SPADES)))
        // The first wizard wins, and an all-jester trick goes to its leader. After a jester lead,
        // the trump 2 of hearts wins. In clubs, the 1 beats the 5, and the off-suit king loses.
        assertEquals(listOf(1, 0, 2, 1), winners.map { r.winner(it, Suit.HEARTS) })
        val hand = listOf(Card(2, Suit.CLUBS), Card(3, Suit.HEARTS), w, j)
        // On a club lead, the 3 of hearts is barred but the wizard and jester stay playable; on a
        // wizard lead, any card may be played.
        assertEquals(listOf(hand - Card(3, Suit.HEARTS), hand), listOf(c5, w).map { led -> r.legalMoves(table(listOf(hand, hand), trick(led)), 1).map { (it as PlayCard).card } })
    }

    @Test
    fun exactAndMissedBidsAndTheLastRound() {
        // Each seat plays its only card. The wizard takes the one trick, and round 20 is expected
        // to end the game.
        val end = (0..2).fold(table(listOf(listOf(w), listOf(j), listOf(Card(2, Suit.CLUBS))), round = 20)) { s, seat -> r.apply(s, seat, r.legalMoves(s, seat)[0]) }
        assertEquals(listOf(30, 20, -10) to WizardPhase.GAME_OVER, end.scores to end.phase)
        // Starting from round 19, the next round deals 20 cards to each of three seats and turns
        // no trump.
        val last = r.nextRound(end.copy(round = 19))
        assertEquals(listOf(20, null), listOf(last.hands[2].size, last.turned))
    }
}
