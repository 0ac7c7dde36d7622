package org.weldalor.games.net

import kotlinx.coroutines.coroutineScope

/** Asks the AI which of the [legal] moves to play for [seat] in [current]. */
internal suspend fun MatchController.idleSeatMove(current: Any, seat: Int?, legal: List<Any>) =
    coroutineScope { ai.chooseMove(current, seat, legal) }
