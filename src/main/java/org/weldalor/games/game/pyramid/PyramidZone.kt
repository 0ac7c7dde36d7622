/*
 * Tells a pyramid cell apart from the waste pile's top card.
 */
package org.weldalor.games.game.pyramid

import kotlinx.serialization.Serializable

@Serializable
enum class PyramidZone { PYRAMID, WASTE }
