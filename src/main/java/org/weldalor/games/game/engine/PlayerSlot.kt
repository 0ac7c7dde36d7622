/*
 * Serializable record of one seated player, whose peer and device identifiers default to null.
 */
package org.weldalor.games.game.engine

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSlot(
    val seat: Int,
    val name: String,
    val kind: PlayerKind,
    val team: Int,
    val peerId: String? = null,
    val deviceId: String? = null,
)
