package org.weldalor.games.game.sequence

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card

/**
 * Замена «отмертвевшей» карты [card].
 */
@Serializable
@SerialName("exchange")
data class ExchangeDeadCard(val card: Card) : SequenceMove
