/*
 * Payload-free NetMessage singleton, serialized under the polymorphic type name "resync".
 */
package org.weldalor.games.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("resync")
data object Resync : NetMessage
