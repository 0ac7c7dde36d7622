/*
 * Declares a serializable sealed move type, so kotlinx.serialization can encode its subtypes
 * polymorphically.
 */
package org.weldalor.games.game.freecell

import kotlinx.serialization.Serializable

@Serializable
sealed interface FreeCellMove
