package org.weldalor.games.net

import kotlinx.serialization.Serializable

/**
 * Servidor <-> cliente. (Cerrada: solo viajan estos mensajes.)
 */
@Serializable
sealed interface NetMessage
