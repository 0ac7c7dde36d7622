/*
 * Text-change callback that stores a player's pending text under the player id and records that id
 * as last typed.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import org.weldalor.games.score.ScorePlayer

internal class SetPendingLambda(
    private val pending: SnapshotStateMap<Int, String>,
    private val player: ScorePlayer,
    private val lastTyped: MutableState<Int?>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Each call replaces any prior text.
        pending[player.id] = it
        lastTyped.value = player.id
    }
}
