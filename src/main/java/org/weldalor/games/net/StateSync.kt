/*
 * Network message that bundles a sequence number, a seat number, a state string and legal move
 * strings.
 */
package org.weldalor.games.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("state")
data class StateSync(
    val seq: Int,
    val yourSeat: Int,
    val stateJson: String,
    val legalMoves: List<String>
) : NetMessage
