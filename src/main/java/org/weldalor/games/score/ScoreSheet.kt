/*
 * An immutable score sheet: players with one score per turn, changed only through copies.
 */
package org.weldalor.games.score

import kotlinx.serialization.Serializable

@Serializable
data class ScoreSheet(
    val players: List<ScorePlayer> = emptyList(),
    val mode: ScoringMode = ScoringMode.ROUNDS,
) {
    /**
     * The longest player's score count, or 0 with no players.
     */
    val turns: Int get() = players.maxOfOrNull { it.scores.size } ?: 0

    /**
     * Players with other ids are kept; an unknown id changes nothing.
     */
    internal fun update(id: Int, change: (ScorePlayer) -> ScorePlayer) =
        copy(players = players.map { if (it.id == id) change(it) else it })

    companion object {
        // Ids and names count from 1.
        fun of(count: Int, mode: ScoringMode) = ScoreSheet(List(count) { ScorePlayer(it + 1, "Player ${it + 1}") }, mode)
    }
}

/** [id] stays with the player when the columns are reordered. */
@Serializable
data class ScorePlayer(val id: Int, val name: String, val scores: List<Int> = emptyList()) {
    val total: Int get() = scores.sum()
}
