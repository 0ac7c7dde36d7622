package org.weldalor.games.net

import kotlinx.coroutines.coroutineScope

/** Asks the AI which of the [legal] moves to play for [seat] in [current]. */
internal suspend fun <S : Any, M : Any> MatchController<S, M>.idleSeatMove(current: S, seat: Int, legal: List<M>) =
    coroutineScope { ai.chooseMove(current, seat, legal) }
