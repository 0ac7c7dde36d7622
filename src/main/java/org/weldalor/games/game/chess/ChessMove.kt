/*
 * A serializable chess move holds source and target square indices and an optional promotion kind.
 */
package org.weldalor.games.game.chess

import kotlinx.serialization.Serializable

@Serializable
data class ChessMove(val from: Int, val to: Int, val promotion: PieceKind? = null) {
    /**
     * Appends the promotion letter in lowercase, or nothing when promotion is null.
     */
    override fun toString(): String =
        "${squareName(from)}${squareName(to)}${promotion?.letter?.lowercaseChar() ?: ""}"
}
