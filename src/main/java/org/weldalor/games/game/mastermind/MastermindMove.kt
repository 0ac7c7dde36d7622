package org.weldalor.games.game.mastermind

import kotlinx.serialization.Serializable

/**
 * Equality and hash follow the contents of code, so mutating it changes both.
 */
@Serializable
data class MastermindMove(val code: MutableList<Int>) {
    // Each peg is shown as a letter: 0 -> 'A', 1 -> 'B', ...
    override fun toString() = code.joinToString("") { ('A' + it).toString() }
}
