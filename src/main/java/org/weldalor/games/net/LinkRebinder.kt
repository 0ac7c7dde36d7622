package org.weldalor.games.net

/**
 * Callbacks invoked whenever a seat's link is (re)bound to a new [Connection].
 */
interface LinkRebinder {
    /** Bind the peer link for [seat] to [connection]. */
    fun rebindPeer(seat: Int, connection: Connection)

    /** Bind the client-side host link to [connection]. */
    fun rebindHostLink(connection: Connection)
}
