package org.weldalor.games.game.cards

import kotlin.random.Random
import kotlinx.serialization.Serializable

@Serializable
enum class Suit(val symbol: String, val isRed: Boolean) {
    SPADES("♠", false),
    HEARTS("♥", true),
    DIAMONDS("♦", true),
    CLUBS("♣", false),
}

/** Rank 1 (ace) to 13 (king); Wizard's wizards and jesters have a null suit. */
@Serializable
data class Card(val rank: Int, val suit: Suit? = null) {
    val label: String
        get() = rankLabel(rank) + (suit?.symbol ?: "")

    companion object {
        const val ACE = 1
        const val JACK = 11
        const val QUEEN = 12
        const val KING = 13
        const val JESTER = 0
        const val WIZARD = 15

        fun rankLabel(rank: Int): String = when (rank) {
            ACE -> "A"
            JACK -> "J"
            QUEEN -> "Q"
            KING -> "K"
            JESTER -> "Jest"
            WIZARD -> "Wiz"
            else -> "$rank"
        }
    }
}

fun deck(ranks: Iterable<Int> = Card.ACE..Card.KING): List<Card> =
    Suit.entries.flatMap { suit -> ranks.map { Card(it, suit) } }

/** The same order for the same seed, so a host and its guests deal alike. */
fun <T> List<T>.shuffledBy(seed: Long): List<T> = shuffled(Random(seed))

fun <T> List<T>.replacing(index: Int, value: T): List<T> = toMutableList().also { it[index] = value }
