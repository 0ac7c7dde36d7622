/*
 * Names the transport carrying a connection; LAN is the only value.
 */
package org.weldalor.games.net

enum class TransportKind { LAN }
