/*
 * Runs peer-to-peer play over TCP on the local network, with hosts made findable through NSD
 * service registration. host() opens a server socket, publishes its address in endpoint, registers
 * a service whose name carries the purpose, and emits one StreamConnection per accepted client
 * until the flow is closed. discover() queues found services, resolves them one at a time, and
 * emits a snapshot list of hosts after each change. join() dials a resolved host directly. The
 * Wi-Fi lock, server socket, listeners and endpoint are shared fields that stop() clears together,
 * and stop() also releases the multicast guard.
 */
package org.weldalor.games.net

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * LAN backend — TCP sockets made discoverable through Android
 * NSD/mDNS (`_plgames._tcp`).
 *
 *  - The host first tries the fixed port 47654 and falls back to an
 *    ephemeral port if that one cannot be bound.
 *  - While hosting, discovering or joining, a Wi-Fi lock is held and
 *    multicast is guarded via [MulticastGuard].
 */
class LanTransport(private val context: Context) : Transport {

    override val kind: TransportKind = TransportKind.LAN
    override val isAvailable: Boolean get() = true

    /**
     * Looked up again on every access rather than cached.
     */
    private val nsdManager: NsdManager
        get() = context.getSystemService(Context.NSD_SERVICE) as NsdManager

    private val multicast = MulticastGuard(context)
    /**
     * Null until holdRadio() creates a lock, and reset to null by releaseRadio().
     */
    private var wifiLock: WifiManager.WifiLock? = null

    @Suppress("DEPRECATION")
    private val wifiManager: WifiManager
        get() = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * Idempotent: a lock that is already held returns at once, and an existing unheld lock is
     * reused. If the lock cannot be created, networking carries on without one. A failed acquire()
     * is ignored, but the lock is still stored so a later call retries.
     */
    private fun holdRadio() {
        if (wifiLock?.isHeld == true) return
        val lock = wifiLock ?: runCatching {
            @Suppress("DEPRECATION")
            wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, WIFI_LOCK_TAG)
                .apply { setReferenceCounted(false) }
        }.getOrNull() ?: return
        wifiLock = lock
        runCatching { lock.acquire() }
    }

    private fun releaseRadio() {
        wifiLock?.let { lock ->
            runCatching { if (lock.isHeld) lock.release() }
        }
        wifiLock = null
    }

    /**
     * Non-null only while a host() server socket is open; consumers read it to show where clients
     * can connect.
     */
    private val _endpoint = MutableStateFlow<HostEndpoint?>(null)
    val endpoint: StateFlow<HostEndpoint?> = _endpoint.asStateFlow()

    private var serverSocket: ServerSocket? = null
    private var registrationListener: NsdManager.RegistrationListener? = null
    private var discoveryListener: NsdManager.DiscoveryListener? = null

    override fun host(displayName: String, scope: CoroutineScope, purpose: HostPurpose): Flow<Connection> = callbackFlow {
        holdRadio()
        val server = runCatching { ServerSocket(47654) }
            .getOrElse { ServerSocket(0) }
        serverSocket = server
        _endpoint.value = HostEndpoint(
            addresses = localIpv4Addresses(),
            port = server.localPort,
        )
        // The advertisement rides mDNS — multicast traffic — so the guard must be
        // held for as long as anyone might discover us.
        multicast.acquire()

        val serviceInfo = NsdServiceInfo().apply {
            // The label carries the host's purpose, read back by purposeOf() on discovery.
            serviceName = "${serviceLabel(purpose)} @ $displayName"
            serviceType = "_plgames._tcp"
            port = server.localPort
        }
        val regListener = object : NsdManager.RegistrationListener {
            override fun onServiceRegistered(info: NsdServiceInfo) {}
            override fun onRegistrationFailed(info: NsdServiceInfo, errorCode: Int) {}
            override fun onServiceUnregistered(info: NsdServiceInfo) {}
            override fun onUnregistrationFailed(info: NsdServiceInfo, errorCode: Int) {}
        }
        registrationListener = regListener
        // Registration outcome is not tracked; every listener callback is empty.
        runCatching { nsdManager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, regListener) }

        // Runs in the caller's scope rather than the flow's, so awaitClose must cancel it.
        // Cancelling alone does not unblock accept(); closing the server does, making accept()
        // throw so the loop breaks.
        val acceptJob: Job = scope.launch(Dispatchers.IO) {
            while (isActive && !server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                socket.tcpNoDelay = true
                socket.keepAlive = true
                // trySend does not suspend, so the accept loop never waits on a slow collector.
                trySend(StreamConnection(
                    peerAddress = socket.inetAddress?.hostAddress ?: "unknown",
                    kind = TransportKind.LAN,
                    input = socket.getInputStream(),
                    output = socket.getOutputStream(),
                    scope = scope,
                    closeUnderlying = { runCatching { socket.close() } },
                ))
            }
        }

        awaitClose {
            acceptJob.cancel()
            runCatching { nsdManager.unregisterService(regListener) }
            // Identity checks keep a teardown from clearing fields that a newer host() call has
            // already replaced.
            if (registrationListener === regListener) registrationListener = null
            runCatching { server.close() }
            if (serverSocket === server) {
                serverSocket = null
                _endpoint.value = null
            }
        }
    }

    override fun discover(scope: CoroutineScope): Flow<List<DiscoveredHost>> = callbackFlow {
        holdRadio()
        // Keyed by the "lan:ip:port" id, so a host resolved twice replaces its entry; insertion
        // order is kept in every snapshot.
        val found = Collections.synchronizedMap(LinkedHashMap<String, DiscoveredHost>())
        // Services are resolved one at a time.
        val pending = ArrayDeque<NsdServiceInfo>()
        // At most one resolveService call is outstanding; each result or failure clears the flag
        // and pulls the next queued service.
        var resolving = false

        fun publish() {
            val snapshot = synchronized(found) { found.values.toList() }
            trySend(snapshot)
        }

        fun resolveNext() {
            if (resolving) return
            val svc = synchronized(pending) { pending.removeFirstOrNull() } ?: return
            resolving = true
            val resolveListener = object : NsdManager.ResolveListener {
                override fun onResolveFailed(info: NsdServiceInfo, errorCode: Int) {
                    resolving = false
                    resolveNext()
                }
                override fun onServiceResolved(info: NsdServiceInfo) {
                    // A resolution without a host address is dropped, but the chain still moves
                    // on.
                    val ip = info.host?.hostAddress
                    if (ip != null) {
                        val host = DiscoveredHost(
                            id = "lan:$ip:${info.port}",
                            // Service names read "WeldaLorGames @ <Name>".
                            name = info.serviceName.substringAfter("@ ").trim()
                                .ifBlank { info.serviceName },
                            kind = TransportKind.LAN,
                            address = ip,
                            port = info.port,
                            purpose = purposeOf(info.serviceName),
                        )
                        synchronized(found) { found[host.id] = host }
                        publish()
                    }
                    resolving = false
                    resolveNext()
                }
            }
            runCatching { nsdManager.resolveService(svc, resolveListener) }
                .onFailure { resolving = false; resolveNext() }
        }

        val listener = object : NsdManager.DiscoveryListener {
            override fun onDiscoveryStarted(serviceType: String) {}
            override fun onServiceFound(info: NsdServiceInfo) {
                // Found services of any other type are ignored and never queued.
                if (!info.serviceType.orEmpty().contains("plgames")) return
                synchronized(pending) { pending.addLast(info) }
                resolveNext()
            }
            override fun onServiceLost(info: NsdServiceInfo) {
                // Hosts are stored under the name part of the service name.
                val lostName = info.serviceName?.let { n -> n.substringAfter("@ ").trim().ifBlank { n } }
                synchronized(found) {
                    // Only the first entry with a matching display name is removed; the list is
                    // republished even when nothing matched.
                    found.entries.firstOrNull { it.value.name == lostName }?.key
                        ?.let { found.remove(it) }
                }
                publish()
            }
            override fun onDiscoveryStopped(serviceType: String) {}
            // Closing the flow ends collection, and awaitClose then runs stopDiscovery().
            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) { close() }
            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}
        }
        discoveryListener = listener
        multicast.acquire()
        publish() // emit the empty list immediately
        runCatching { nsdManager.discoverServices("_plgames._tcp", NsdManager.PROTOCOL_DNS_SD, listener) }
            .onFailure { close() }

        // Only discovery is stopped here; the Wi-Fi lock and multicast guard stay until stop().
        awaitClose { stopDiscovery() }
    }

    override suspend fun join(host: DiscoveredHost, scope: CoroutineScope): Connection =
        withContext(Dispatchers.IO) {
            holdRadio()
            val socket = Socket()
            bindForTarget(context, socket, host.address)
            // Throws if no connection is made within 8 seconds, and the exception propagates out
            // of join().
            socket.connect(InetSocketAddress(host.address, host.port), CONNECT_TIMEOUT_MS)
            socket.tcpNoDelay = true
            socket.keepAlive = true
            StreamConnection(
                peerAddress = host.id,
                kind = TransportKind.LAN,
                input = socket.getInputStream(),
                output = socket.getOutputStream(),
                scope = scope,
                closeUnderlying = { runCatching { socket.close() } },
            )
        }

    private fun stopAdvertising() {
        registrationListener?.let { runCatching { nsdManager.unregisterService(it) } }
        registrationListener = null
    }

    private fun stopDiscovery() {
        discoveryListener?.let { runCatching { nsdManager.stopServiceDiscovery(it) } }
        discoveryListener = null
    }

    /**
     * Tears down every shared resource regardless of which of host, discover or join set it up,
     * and leaves endpoint null.
     */
    override fun stop() {
        stopAdvertising()
        stopDiscovery()
        multicast.release()
        runCatching { serverSocket?.close() }
        serverSocket = null
        releaseRadio()
        _endpoint.value = null
    }

    private companion object {
        /** Service-name prefix of scorekeeper hosts. */
        const val SCOREKEEPER_LABEL = "WeldaLorGames Scorekeeper"

        fun serviceLabel(purpose: HostPurpose) =
            if (purpose == HostPurpose.SCOREKEEPER) SCOREKEEPER_LABEL else "WeldaLorGames"

        /**
         * Example: "WeldaLorGames Scorekeeper @ Ana" yields SCOREKEEPER, while "WeldaLorGames @
         * Ana" or a null name yields GAME.
         */
        fun purposeOf(serviceName: String?): HostPurpose =
            if (serviceName?.startsWith("$SCOREKEEPER_LABEL @") == true)
                HostPurpose.SCOREKEEPER else HostPurpose.GAME
        const val WIFI_LOCK_TAG = "WeldaLorGames:lan"
        const val CONNECT_TIMEOUT_MS = 8_000
    }
}
