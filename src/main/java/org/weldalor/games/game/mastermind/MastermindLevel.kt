/*
 * Defines three serializable difficulty levels, each with its own text label.
 */
package org.weldalor.games.game.mastermind

import kotlinx.serialization.Serializable

@Serializable
enum class MastermindLevel(val label: String) {
    CASUAL("Casual"),
    CLUB("Club"),
    STRONG("Strong");
}
