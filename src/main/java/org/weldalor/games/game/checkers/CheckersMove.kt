package org.weldalor.games.game.checkers

import kotlinx.serialization.Serializable

/**
 * A move as the squares its piece passes (index `row * 8 + col`, row 0 at Light's side): a step
 * is two squares, a capture one square per hop, each hop jumping the piece between its ends.
 */
@Serializable
data class CheckersMove(val path: List<Int>)
