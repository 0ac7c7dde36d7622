/*
 * Runs two halves of Mastermind. The maker's move stores the secret and each guess is scored
 * against it. A solve or the last allowed guess adds the count to used, then either starts half 1
 * with the roles swapped or ends the game.
 */
package org.weldalor.games.game.mastermind

import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

object MastermindRules : JsonRules<MastermindState, MastermindMove>(MastermindState.serializer(), MastermindMove.serializer()) {
    override fun initialState(config: TableConfig) = MastermindState(
        GameJson.decodeFromString(MastermindOptions.serializer(), config.optionsJson),
        config.seats.map { it.name },
    )

    override fun turn(state: MastermindState): Int? = when (state.phase) {
        MastermindPhase.SETTING -> state.maker
        MastermindPhase.GUESSING -> state.breaker
        MastermindPhase.GAME_OVER -> null
    }

    override fun legalMoves(state: MastermindState, seat: Int): List<MastermindMove> =
        if (turn(state) == seat) codes(state.options).map { MastermindMove(it.toMutableList()) } else emptyList()

    override fun apply(state: MastermindState, seat: Int, move: MastermindMove): MastermindState {
        if (state.phase == MastermindPhase.SETTING) {
            // Guesses are cleared so that half 1 starts fresh.
            return state.copy(phase = MastermindPhase.GUESSING, secret = move.code.toList(), guesses = emptyList())
        }
        val (black, white) = score(state.secret, move.code)
        val guesses = state.guesses + MastermindGuess(move.code.toList(), black, white)
        val solved = black == state.options.length
        if (!solved && guesses.size < state.options.maxGuesses) return state.copy(guesses = guesses)
        val used = state.used + if (solved) guesses.size else state.options.maxGuesses + 1
        val next = if (state.half == 0) MastermindPhase.SETTING else MastermindPhase.GAME_OVER
        // half is 1 after either half ends; the second ending goes to GAME_OVER, so play stops
        // there.
        return state.copy(phase = next, half = 1, guesses = guesses, used = used)
    }

    override fun isFinished(state: MastermindState) = state.phase == MastermindPhase.GAME_OVER

    /**
     * Fewer guesses wins, so used [4, 6] gives seat 0; a tie or an unfinished match gives null.
     */
    fun winner(state: MastermindState): Int? = state.used.takeIf { it.size == 2 && it[0] != it[1] }?.let { if (it[0] < it[1]) 0 else 1 }

    /**
     * Secret 1,1,2,3 against guess 1,2,1,4 gives black 1 and 3 shared colours, so white 2.
     */
    fun score(secret: List<Int>, guess: List<Int>): Pair<Int, Int> {
        val black = secret.indices.count { secret[it] == guess[it] }
        val common = secret.distinct().sumOf { c -> minOf(secret.count { it == c }, guess.count { it == c }) }
        return black to common - black
    }

    /**
     * Extends every prefix by each colour, giving colours^length codes: 6 colours at length 4 give
     * 1296, or 360 without repeats.
     */
    fun codes(options: MastermindOptions): List<List<Int>> {
        var all = listOf(emptyList<Int>())
        repeat(options.length) { all = all.flatMap { code -> (0 until options.colours).map { code + it } } }
        return if (options.allowDuplicates) all else all.filter { it.distinct().size == it.size }
    }
}
