package org.weldalor.games.game.engine

import kotlinx.serialization.Serializable

/** Who holds a seat: the person on this device, the computer, or a person on another device. */
@Serializable
enum class PlayerKind { HUMAN, COMPUTER, REMOTE }
