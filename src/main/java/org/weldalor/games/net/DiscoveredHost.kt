/*
 * Describes a found host by its transport, address and what it offers.
 */
package org.weldalor.games.net

data class DiscoveredHost(
    val id: String,
    val name: String,
    val kind: TransportKind,
    val address: String,
    val port: Int = 0,
    val purpose: HostPurpose = HostPurpose.GAME,
)
