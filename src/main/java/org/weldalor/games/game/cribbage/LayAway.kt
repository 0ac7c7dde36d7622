package org.weldalor.games.game.cribbage

import org.weldalor.games.game.cards.Card
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Move type for laying away (discarding to the crib) cards. */
@Serializable
@SerialName("layaway")
data class LayAway(
    val cards: List<Card>,
) : CribbageMove {
    companion object {
        /**
         * Sorted so that data-class equality and the serialized list don't depend on input order.
         */
        fun of(cards: Collection<Card>): LayAway = LayAway(cards.sortedWith(cribbageCardOrder))
    }
}
