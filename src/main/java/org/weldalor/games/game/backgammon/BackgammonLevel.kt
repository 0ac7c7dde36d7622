/*
 * Serializable backgammon difficulty levels, each carrying its display label.
 */
package org.weldalor.games.game.backgammon

import kotlinx.serialization.Serializable

@Serializable
enum class BackgammonLevel(val label: String) {
    CASUAL("Casual"),
    CLUB("Club"),
    STRONG("Strong")
}
