package org.weldalor.games.game.president

import kotlinx.serialization.Serializable

/** [playerCount] is the table's seat count, set by the rules; the game ends after [rounds]. */
@Serializable
data class PresidentOptions(
    val playerCount: Int = 4,
    val rounds: Int = 3,
)
