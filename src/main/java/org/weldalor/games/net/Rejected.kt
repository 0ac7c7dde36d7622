package org.weldalor.games.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Rechazo con su motivo en [reason]. */
@Serializable @SerialName("rejected")
data class Rejected(val reason: String) : NetMessage
