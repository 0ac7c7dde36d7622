package org.weldalor.games.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.score.SheetOp

/**
 * A score-sheet edit sent over the network, numbered by [seq].
 */
@Serializable
@SerialName("sheet-edit")
data class SheetEdit(val seq: Int, val op: SheetOp) : NetMessage
