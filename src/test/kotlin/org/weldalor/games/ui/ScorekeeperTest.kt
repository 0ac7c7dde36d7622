/*
 * Enters two rounds for three players, recreates the activity, and checks that the running totals
 * are kept.
 */
package org.weldalor.games.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import org.junit.Test

class ScorekeeperTest : AppTest() {
    @Test
    fun entersTwoRoundsAndKeepsTheTotalsAcrossARestart() {
        tap("Scorekeeper", "3", "Start sheet")
        // Each score goes into the field labelled for its player, and then the round is added.
        listOf(listOf("5", "3", "10"), listOf("4", "8", "2")).forEach { round ->
            round.forEachIndexed { i, score -> compose.onNode(hasText("Player ${i + 1}") and hasSetTextAction()).performTextInput(score) }
            tap("Add round")
            settle(1)
        }
        compose.activityRule.scenario.recreate()
        tap("Scorekeeper", "12")
        // The totals are 9, 11 and 12, and 12 is the text tapped to reopen the sheet.
        shows("9", "11")
    }
}
