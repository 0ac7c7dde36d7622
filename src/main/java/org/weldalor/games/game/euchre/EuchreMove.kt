/*
 * Sealed, serializable base for every euchre move type.
 */
package org.weldalor.games.game.euchre

import kotlinx.serialization.Serializable

@Serializable
sealed interface EuchreMove
