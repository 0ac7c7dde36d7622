package org.weldalor.games.game.backgammon

import org.weldalor.games.game.backgammon.BackgammonRules.count
import org.weldalor.games.game.backgammon.BackgammonRules.own
import org.weldalor.games.game.backgammon.BackgammonRules.pips
import org.weldalor.games.game.backgammon.BackgammonRules.step
import org.weldalor.games.game.engine.GameAi

/** Casual weighs the race; Club also makes points and hides blots; Strong plays the roll ahead. */
object BackgammonAi : GameAi<BackgammonState, BackgammonMove> {
    override fun chooseMove(state: BackgammonState, seat: Int, legal: List<BackgammonMove>): BackgammonMove {
        val seen = HashSet<Any>()
        return legal.maxBy { best(step(state, it), seat, state.options.level.ordinal, seen) }
    }

    private fun best(state: BackgammonState, seat: Int, level: Int, seen: MutableSet<Any>): Int =
        if (!seen.add(listOf(state.points, state.bar, state.dice))) Int.MIN_VALUE
        else BackgammonRules.steps(state).takeIf { level == 2 }?.maxOfOrNull { best(step(state, it), seat, level, seen) }
            ?: worth(state, seat, minOf(level, 1))

    /** The foe's pips less [seat]'s; with [care], 3 a point made and -8 a blot within 12 pips of a foe. */
    private fun worth(state: BackgammonState, seat: Int, care: Int): Int {
        val foes = (0..23).filter { count(state, 1 - seat, it) > 0 }.map { own(seat, it) } + List(state.bar[1 - seat]) { -1 }
        val (made, blots) = (0..23).filter { count(state, seat, it) > 0 }.partition { count(state, seat, it) > 1 }
        val reached = blots.count { p -> foes.any { own(seat, p) - it in 1..12 } }
        return pips(state, 1 - seat) - pips(state, seat) + care * (3 * made.size - 8 * reached)
    }
}
