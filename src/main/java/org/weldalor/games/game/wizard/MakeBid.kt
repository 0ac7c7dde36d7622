package org.weldalor.games.game.wizard

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A seat's bid for the tricks it expects to take. */
@Serializable
@SerialName("bid")
data class MakeBid(val tricks: Int) : WizardMove
