/*
 * Sealed, serializable base for the cribbage moves LayAway and PegCard.
 */
package org.weldalor.games.game.cribbage

import kotlinx.serialization.Serializable

@Serializable
sealed interface CribbageMove
