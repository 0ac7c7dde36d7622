package org.weldalor.games.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Polite close notification. */
@Serializable
@SerialName("bye")
data object Bye : NetMessage
