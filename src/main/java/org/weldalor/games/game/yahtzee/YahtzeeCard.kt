/*
 * Scorecard for the thirteen boxes, each in the upper or lower section, holding only the boxes
 * already scored. Sums are taken over the scored boxes, and the card is complete once every box
 * has a score.
 */
package org.weldalor.games.game.yahtzee

import kotlinx.serialization.Serializable
import org.weldalor.games.game.yahtzee.YahtzeeSection.UPPER

@Serializable
enum class YahtzeeBox(val label: String, val section: YahtzeeSection = YahtzeeSection.LOWER) {
    ONES("Ones", UPPER), TWOS("Twos", UPPER), THREES("Threes", UPPER), FOURS("Fours", UPPER), FIVES("Fives", UPPER),
    SIXES("Sixes", UPPER), THREE_KIND("3 of a kind"), FOUR_KIND("4 of a kind"), FULL_HOUSE("Full house"),
    SMALL_STRAIGHT("Small straight"), LARGE_STRAIGHT("Large straight"), YAHTZEE("Yahtzee"), CHANCE("Chance"),
}

@Serializable
data class YahtzeeCard(val scores: Map<YahtzeeBox, Int> = emptyMap()) {
    fun sum(section: YahtzeeSection) = scores.filterKeys { it.section == section }.values.sum()

    /**
     * An upper section at 63 or more earns 35 extra.
     */
    val bonus: Int get() = if (sum(UPPER) >= 63) 35 else 0
    val total: Int get() = scores.values.sum() + bonus
    val isComplete: Boolean get() = scores.size == YahtzeeBox.entries.size
}
