/*
 * Move in which the player passes the turn without playing cards.
 */
package org.weldalor.games.game.president

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under the type name "pass" with no fields.
 */
@Serializable
@SerialName("pass")
public data object PassTurn : PresidentMove
