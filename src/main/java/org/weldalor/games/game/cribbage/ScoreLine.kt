package org.weldalor.games.game.cribbage

import kotlinx.serialization.Serializable

/** One labeled scoring component. */
@Serializable
data class ScoreLine(val label: String, val points: Int)
