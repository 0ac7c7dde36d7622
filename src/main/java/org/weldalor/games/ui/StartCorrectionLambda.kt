/*
 * Click callback that starts a correction for a fixed turn index and passes the player id as the
 * cell player.
 */
package org.weldalor.games.ui

import org.weldalor.games.score.ScorePlayer

internal class StartCorrectionLambda(
    private val startCorrection: (turn: Int, cellPlayer: Int?) -> Unit,
    private val index: Int,
    private val player: ScorePlayer,
) : () -> Unit {
    override fun invoke() {
        startCorrection(index, player.id)
    }
}
