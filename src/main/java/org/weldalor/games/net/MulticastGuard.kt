package org.weldalor.games.net

import android.content.Context
import android.net.wifi.WifiManager

/**
 * Scoped holder for a Wi-Fi multicast lock, used while LAN peer discovery runs.
 */
class MulticastGuard(context: Context) {
    private var lock: WifiManager.MulticastLock? = null
    private val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager

    fun acquire() {
        // Repeat calls keep the lock already held.
        if (lock != null) return
        // Failures leave the guard without a lock rather than crashing discovery.
        lock = runCatching {
            wifi?.createMulticastLock("plgames-discovery")?.apply {
                // Not reference-counted, so a single release() frees the lock however often it was
                // acquired.
                setReferenceCounted(false)
                acquire()
            }
        }.getOrNull()
    }

    fun release() {
        runCatching { lock?.takeIf { it.isHeld }?.release() }
        lock = null
    }
}
