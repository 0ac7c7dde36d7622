/*
 * Payload-free NetMessage singleton, serialized under the polymorphic type name "ping".
 */
package org.weldalor.games.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("ping")
data object Ping : NetMessage
