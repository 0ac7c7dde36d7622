/*
 * Payload-free NetMessage singleton, serialized under the polymorphic type name "pong".
 */
package org.weldalor.games.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("pong")
data object Pong : NetMessage
