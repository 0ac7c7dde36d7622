package org.weldalor.games.game.wizard

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card

/** Plays a card. */
@Serializable
@SerialName("play")
data class PlayCard(val card: Card) : WizardMove
