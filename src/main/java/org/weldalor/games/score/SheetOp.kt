package org.weldalor.games.score

import kotlinx.serialization.Serializable

/**
 * A SheetOp represents a deterministic change to scoring state.
 * Operations must be serializable and replayable for reconciliation.
 */
@Serializable
sealed interface SheetOp {
    /**
     * Must be pure: ops are applied again on every snapshot replay.
     */
    fun applyTo(sheet: ScoreSheet): ScoreSheet
}
