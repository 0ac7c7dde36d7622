/*
 * Models a closeable peer link: a suspending send for outgoing messages and a shared flow of
 * incoming ones.
 */
package org.weldalor.games.net

import java.io.Closeable

import kotlinx.coroutines.flow.SharedFlow

/**
 * One open link to one peer.
 */
interface Connection : Closeable {
    val peerId: String
    val kind: TransportKind
    val incoming: SharedFlow<NetMessage>
    suspend fun send(message: NetMessage)
    val isOpen: Boolean
}
