/*
 * A callback object that does nothing when invoked.
 */
package org.weldalor.games.ui.game

internal object RoundScoreNoOp : () -> Unit {
    override fun invoke() {}
}
