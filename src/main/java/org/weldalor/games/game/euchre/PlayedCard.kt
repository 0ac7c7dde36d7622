/*
 * Pairs a Card with an integer seat in one serializable value.
 */
package org.weldalor.games.game.euchre

import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card

@Serializable
data class PlayedCard(val seat: Int, val card: Card)
