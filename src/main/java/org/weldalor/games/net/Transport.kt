package org.weldalor.games.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** A way to reach other devices: host a table, find tables, join one. */
interface Transport {
    val kind: TransportKind
    val isAvailable: Boolean

    /** Serves as [displayName], emitting each peer's link, while collected. */
    fun host(displayName: String, scope: CoroutineScope, purpose: HostPurpose = HostPurpose.GAME): Flow<Connection>

    /** The hosts found, each time the list changes. */
    fun discover(scope: CoroutineScope): Flow<List<DiscoveredHost>>

    suspend fun join(host: DiscoveredHost, scope: CoroutineScope): Connection

    fun stop()
}
