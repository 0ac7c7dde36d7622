/*
 * Pairs a seat number with the card played from it; serializable.
 */
package org.weldalor.games.game.hearts

import kotlinx.serialization.Serializable

import org.weldalor.games.game.cards.Card

@Serializable
data class PlayedCard(
    val seat: Int,
    val card: Card,
)
