package org.weldalor.games.game.pegsolitaire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A peg jumps from [from] to [to], leaping over the peg between them, which is then
 * removed. [from] and [to] are enough: the hole jumped over sits exactly halfway
 * between them.
 */
@Serializable
@SerialName("jump")
data class PegJump(val from: Hole, val to: Hole) : PegSolitaireMove {
    /** The hole jumped over — the midpoint of the hop. */
    val over: Hole get() = Hole((from.row + to.row) / 2, (from.col + to.col) / 2)
}
