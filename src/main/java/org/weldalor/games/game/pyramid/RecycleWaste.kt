/*
 * Turns the waste back into the stock; serialized as "redeal".
 */
package org.weldalor.games.game.pyramid

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("redeal")
@Serializable
data object RecycleWaste : PyramidMove
