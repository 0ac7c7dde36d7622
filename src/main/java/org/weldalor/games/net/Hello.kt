package org.weldalor.games.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent on the wire; decoding then supplies protocol 2 and "game".
 */
@Serializable
@SerialName("hello")
data class Hello(
    val peerId: String,
    val displayName: String,
    val protocol: Int = 2,
    /** What the host offers; defaults to "game". */
    val purpose: String = "game",
) : NetMessage
