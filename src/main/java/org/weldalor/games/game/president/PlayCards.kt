/*
 * Move that plays the listed cards.
 */
package org.weldalor.games.game.president

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card

/**
 * Serialized under the type name "play" together with its cards.
 */
@Serializable
@SerialName("play")
public data class PlayCards(val cards: List<Card>) : PresidentMove
