package org.weldalor.games.game.crazyeights

import kotlinx.serialization.Serializable

/** [handSize] 0 deals the standard 7 for two players, 5 for more. */
@Serializable
data class CrazyEightsOptions(
    val handSize: Int = 0,
    val maxDraws: Int = 3,
    val target: Int = 100,
)
