package org.weldalor.games.game.sequence

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card

/**
 * Снять фишку с клетки [cell] по карте [card].
 */
@Serializable
@SerialName("remove")
data class RemoveChip(val card: Card, val cell: Int) : SequenceMove
