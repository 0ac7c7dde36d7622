/*
 * Network message carrying a full score sheet at a revision, where acknowledged defaults to zero
 * when omitted.
 */
package org.weldalor.games.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.score.ScoreSheet

@Serializable
@SerialName("sheet")
data class SheetState(
    val revision: Int,
    val sheet: ScoreSheet,
    val acknowledged: Int = 0,
) : NetMessage
