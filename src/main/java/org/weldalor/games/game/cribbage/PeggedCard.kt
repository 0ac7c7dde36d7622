package org.weldalor.games.game.cribbage

import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card

/** A card played during pegging, tagged with whose it was. */
@Serializable
data class PeggedCard(val seat: Int, val card: Card)
