/*
 * Stand-in for Android's NsdManager, which Robolectric doesn't provide between processes: each
 * registration is a file in $java.io.tmpdir/weldalor-nsd, resolved to the loopback address.
 */
package org.weldalor.games.stubs

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import java.io.File
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NsdManager::class)
class NsdStandIn {
    /**
     * registerService and unregisterService never call the listener here, while NsdManager reports
     * onServiceRegistered or onServiceUnregistered; the protocol argument is ignored.
     */
    @Implementation
    fun registerService(info: NsdServiceInfo, protocol: Int, listener: NsdManager.RegistrationListener) {
        val file = File(dir.apply { mkdirs() }, UUID.randomUUID().toString())
        File.createTempFile("nsd", null).apply { writeText("${info.serviceType}\n${info.port}\n${info.serviceName}") }.renameTo(file)
        file.deleteOnExit()
        registered[listener] = file
    }

    @Implementation
    fun unregisterService(listener: NsdManager.RegistrationListener) {
        registered.remove(listener)?.delete()
    }

    /**
     * No onDiscoveryStarted or, on stop, onDiscoveryStopped is called, unlike NsdManager.
     */
    @Implementation
    fun discoverServices(type: String, protocol: Int, listener: NsdManager.DiscoveryListener) {
        watching += listener
        thread(isDaemon = true) {
            var seen = emptySet<String>()
            while (listener in watching) {
                val now = services().filter { it[0] == type }.map { it[2] }.toSet()
                (now - seen).forEach { listener.onServiceFound(NsdServiceInfo().apply { serviceName = it; serviceType = type }) }
                (seen - now).forEach { listener.onServiceLost(NsdServiceInfo().apply { serviceName = it }) }
                seen = now
                Thread.sleep(300)
            }
        }
    }

    @Implementation
    fun stopServiceDiscovery(listener: NsdManager.DiscoveryListener) {
        watching -= listener
    }

    @Implementation
    fun resolveService(info: NsdServiceInfo, listener: NsdManager.ResolveListener) {
        val port = services().firstOrNull { it[2] == info.serviceName }?.get(1)?.toInt()
        if (port == null) listener.onResolveFailed(info, NsdManager.FAILURE_INTERNAL_ERROR)
        else listener.onServiceResolved(info.apply { host = InetAddress.getLoopbackAddress(); this.port = port })
    }

    companion object {
        private val dir = File(System.getProperty("java.io.tmpdir"), "weldalor-nsd")
        private val registered = ConcurrentHashMap<NsdManager.RegistrationListener, File>()
        private val watching = ConcurrentHashMap.newKeySet<NsdManager.DiscoveryListener>()

        private fun services() = dir.listFiles().orEmpty().mapNotNull { f ->
            runCatching { f.readText().split("\n", limit = 3) }.getOrNull()?.takeIf { it.size == 3 }
        }
    }
}
