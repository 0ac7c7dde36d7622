package org.weldalor.games.game.sequence

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card

/**
 * Поставить фишку по карте [card] в клетку [cell].
 */
@Serializable
@SerialName("place")
data class PlaceChip(val card: Card, val cell: Int) : SequenceMove
