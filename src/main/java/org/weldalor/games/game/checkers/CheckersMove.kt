package org.weldalor.games.game.checkers

import kotlinx.serialization.Serializable

/** The squares the piece passes (index `row * 8 + col`): a step is two, a capture one per hop. */
@Serializable
data class CheckersMove(val path: List<Int>)
