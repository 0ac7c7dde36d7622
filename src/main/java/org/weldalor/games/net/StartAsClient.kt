/*
 * Runs a guest's side of a match: collecting the host link requests a resync, and each StateSync
 * replaces state, legal moves and finished flag together.
 */
package org.weldalor.games.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch

/**
 * Sends a Resync to the host each time its messages start being collected,
 * then adopts the state and legal moves the host sends back.
 */
fun <S : Any, M : Any> MatchController<S, M>.startAsClient(link: Connection, scope: CoroutineScope) {
    // Sending in onSubscription puts the Resync out only after collection starts, so the reply
    // cannot be missed.
    val incoming = link.incoming.onSubscription { link.send(Resync) }
    scope.launch {
        incoming.collect { msg ->
            when (msg) {
                is StateSync -> {
                    // State and moves decode together, so if either fails, nothing is adopted.
                    val adopted = runCatching {
                        rules.decodeState(msg.stateJson) to
                            msg.legalMoves.map { rules.decodeMove(it) }
                    }.getOrNull()
                    if (adopted == null) {
                        _notice.value = "The host sent something this version cannot read."
                    } else {
                        _state.value = adopted.first
                        _legalMoves.value = adopted.second
                        _finished.value = rules.isFinished(adopted.first)
                    }
                }
                is Rejected -> _notice.value = msg.reason
                is Bye -> {
                    // Clearing legal moves first leaves no move to offer once the host is gone.
                    _legalMoves.value = emptyList()
                    abandon("The connection to the host was lost.")
                }
                else -> Unit
            }
        }
    }
}
