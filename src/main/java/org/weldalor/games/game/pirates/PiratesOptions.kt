/*
 * Serializable settings for a pirates game; every field has a default, so PiratesOptions() can be
 * built with no arguments.
 */
package org.weldalor.games.game.pirates

import kotlinx.serialization.Serializable

@Serializable
data class PiratesOptions(
    val level: PiratesLevel = PiratesLevel.CLUB,
    val captureIsCompulsory: Boolean = true,
    val bulgarsMayNotRetreat: Boolean = true,
    val plyLimitWithoutProgress: Int = 60,
)
