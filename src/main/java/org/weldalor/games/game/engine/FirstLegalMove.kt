package org.weldalor.games.game.engine

/** For a solitaire, which has no computer seat. */
class FirstLegalMove<S, M> : GameAi<S, M> {
    override fun chooseMove(state: S, seat: Int, legal: List<M>): M = legal.first()
}
