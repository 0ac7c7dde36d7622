/*
 * Helpers for LAN sockets. bindForTarget pins a socket to the network that routes to an address,
 * and localIpv4Addresses lists this device's IPv4 addresses on interfaces that are up and not
 * loopback. Both swallow errors: the socket stays unbound, or the list comes back empty.
 */
package org.weldalor.games.net

import android.content.Context
import android.net.ConnectivityManager
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.Socket

/** Binds [socket] to the network with a route of its own to [address], such as the table's Wi-Fi. */
@Suppress("DEPRECATION")
fun bindForTarget(context: Context, socket: Socket, address: String) {
    runCatching {
        val target = InetAddress.getByName(address)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        // Default routes are skipped, since they match any address.
        cm.allNetworks.firstOrNull { net ->
            cm.getLinkProperties(net)?.routes.orEmpty().any { !it.isDefaultRoute && it.matches(target) }
        }?.bindSocket(socket)
    }
}

fun localIpv4Addresses(): List<String> = runCatching {
    NetworkInterface.getNetworkInterfaces().toList().filter { it.isUp && !it.isLoopback }
        .flatMap { it.inetAddresses.toList() }.filterIsInstance<Inet4Address>().mapNotNull { it.hostAddress }
}.getOrDefault(emptyList())
