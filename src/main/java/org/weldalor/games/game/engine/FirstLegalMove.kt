package org.weldalor.games.game.engine

/** The computer player of a solitaire, which has no computer seat: it takes the first legal move. */
class FirstLegalMove<S, M> : GameAi<S, M> {
    override fun chooseMove(state: S, seat: Int, legal: List<M>): M = legal.first()
}
