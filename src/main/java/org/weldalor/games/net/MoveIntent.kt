package org.weldalor.games.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A move a guest asks the host to play, as encoded JSON. */
@Serializable
@SerialName("intent")
data class MoveIntent(val moveJson: String) : NetMessage
