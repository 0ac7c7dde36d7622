/*
 * Serializable enum with exactly two values, UPPER and LOWER, and no other members.
 */
package org.weldalor.games.game.yahtzee

import kotlinx.serialization.Serializable

@Serializable enum class YahtzeeSection { UPPER, LOWER }
