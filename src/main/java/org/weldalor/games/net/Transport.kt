/*
 * Hosting yields incoming connections as a flow tagged by purpose. discover lists hosts, join
 * connects to one, and stop ends everything.
 */
package org.weldalor.games.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface Transport {
    val kind: TransportKind
    val isAvailable: Boolean

    fun host(displayName: String, scope: CoroutineScope, purpose: HostPurpose = HostPurpose.GAME): Flow<Connection>

    fun discover(scope: CoroutineScope): Flow<List<DiscoveredHost>>

    suspend fun join(host: DiscoveredHost, scope: CoroutineScope): Connection

    fun stop()
}
