/*
 * Data-free pyramid move, serialized under the discriminator name "draw".
 */
package org.weldalor.games.game.pyramid

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("draw")
@Serializable
data object DrawCard : PyramidMove
