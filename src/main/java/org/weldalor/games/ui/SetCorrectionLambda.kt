/*
 * Text-change callback that stores a player's correction text under the player id and records that
 * id as last typed.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import org.weldalor.games.score.ScorePlayer

internal class SetCorrectionLambda(
    private val correction: SnapshotStateMap<Int, String>,
    private val player: ScorePlayer,
    private val lastTyped: MutableState<Int?>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // A repeated id overwrites the earlier text.
        correction[player.id] = it
        lastTyped.value = player.id
    }
}
