package org.weldalor.games.game.pyramid

import kotlinx.serialization.Serializable

/** Where a [PyramidSpot] is: a place in the pyramid (its index, rows from the apex) or the waste's top. */
@Serializable
enum class PyramidZone { PYRAMID, WASTE }
