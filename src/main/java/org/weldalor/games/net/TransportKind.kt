package org.weldalor.games.net

/** What carries a [Connection]. */
enum class TransportKind { LAN }
