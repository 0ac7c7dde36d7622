package org.weldalor.games.game.crazyeights

import kotlinx.serialization.Serializable

/**
 * [handSize] cards dealt to each seat (0: the standard deal, 7 for two players and 5 for more),
 * [maxDraws] cards a seat may draw in one turn before it must pass, [target] the score that ends the game.
 */
@Serializable
data class CrazyEightsOptions(
    val handSize: Int = 0,
    val maxDraws: Int = 3,
    val target: Int = 100,
)
