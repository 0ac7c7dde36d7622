package org.weldalor.games.game.cribbage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card

/** Play a card to the pegging pile. */
@Serializable
@SerialName("peg")
data class PegCard(val card: Card) : CribbageMove
