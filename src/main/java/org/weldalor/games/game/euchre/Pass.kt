/*
 * Pass is a single shared EuchreMove, serialized under the name "pass" and printed as "Pass".
 */
package org.weldalor.games.game.euchre

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("pass")
data object Pass : EuchreMove {
    override fun toString(): String = "Pass"
}
