package org.weldalor.games.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Hands every message a peer sends to the host's handler. */
fun MatchController<*, *>.listenToPeer(conn: Connection, scope: CoroutineScope) {
    scope.launch {
        // Messages are handled one at a time, in arrival order.
        conn.incoming.collect { msg -> onHostMessage(conn, msg) }
    }
}
