/*
 * Lets a computer seat pick one move from the legal list.
 */
package org.weldalor.games.game.engine

interface GameAi<S, M> {
    fun chooseMove(state: S, seat: Int, legal: List<M>): M
}
