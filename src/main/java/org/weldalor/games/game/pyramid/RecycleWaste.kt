package org.weldalor.games.game.pyramid

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Turns the waste back into the stock, using up one redeal. */
@SerialName("redeal")
@Serializable
data object RecycleWaste : PyramidMove
