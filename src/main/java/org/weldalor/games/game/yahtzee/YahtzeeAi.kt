package org.weldalor.games.game.yahtzee

import org.weldalor.games.game.engine.GameAi

/** Scores the box beating its par most once by 10 or out of rolls; else holds the face it shows most. */
object YahtzeeAi : GameAi<YahtzeeState, YahtzeeMove> {
    private val par = listOf(3, 6, 9, 12, 15, 18, 15, 8, 15, 18, 12, 10, 22)

    override fun chooseMove(state: YahtzeeState, seat: Int, legal: List<YahtzeeMove>): YahtzeeMove {
        val best = legal.filterIsInstance<ScoreBox>().maxByOrNull { YahtzeeRules.score(it.box, state.dice) - par[it.box.ordinal] }
            ?: return legal.first()
        if (YahtzeeRules.score(best.box, state.dice) - par[best.box.ordinal] >= 10 || state.rollsLeft == 0) return best
        val face = (1..6).maxBy { f -> state.dice.count { it == f } * 10 + f }
        return Roll(state.dice.indices.filter { state.dice[it] == face }.toSet())
    }
}
