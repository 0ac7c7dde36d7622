package org.weldalor.games.net

/** Endpoint a host serves on. */
data class HostEndpoint(val addresses: List<String>, val port: Int) {
    val primary: String? get() = addresses.firstOrNull()?.let { "$it:$port" }
}
