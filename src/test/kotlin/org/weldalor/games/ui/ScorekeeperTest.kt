package org.weldalor.games.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.weldalor.games.settle

@RunWith(AndroidJUnit4::class)
class ScorekeeperTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** Taps each text once it shows: the saved sheet is read in the background. */
    private fun tap(vararg texts: String) = texts.forEach {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(it).onFirst().performClick()
        compose.settle(1)
    }

    @Test
    fun entersTwoRoundsAndKeepsTheTotalsAcrossARestart() {
        tap("Scorekeeper", "3", "Start sheet")
        listOf(listOf("5", "3", "10"), listOf("4", "8", "2")).forEach { round ->
            round.forEachIndexed { i, score -> compose.onNode(hasText("Player ${i + 1}") and hasSetTextAction()).performTextInput(score) }
            tap("Add round")
        }
        compose.activityRule.scenario.recreate()
        tap("Scorekeeper", "12")
        listOf("9", "11").forEach { compose.onNodeWithText(it).assertExists() }
    }
}
