/*
 * Op tagged "start" that ignores the incoming sheet and returns ScoreSheet.of(count, mode), with
 * ROUNDS as the default mode.
 */
package org.weldalor.games.score

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("start")
data class StartSheet(
    val count: Int,
    val mode: ScoringMode = ScoringMode.ROUNDS,
) : SheetOp {
    override fun applyTo(sheet: ScoreSheet) = ScoreSheet.of(count, mode)
}
