package org.weldalor.games.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class FreeCellScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aColumnsTopCardGoesToAFreeCell() {
        listOf("Solitaire", "FreeCell", "Play offline").forEach { compose.onNodeWithText(it).performClick() }
        compose.onNodeWithTag("column 7 card 5").performClick()
        compose.onNodeWithText("Holding 1 from tableau 8").assertExists()
        compose.onNodeWithTag("cell 0").performClick()
        compose.onNodeWithText("Home 0 of 52").assertExists()
        compose.onNodeWithTag("cell 0").performClick()
        compose.onNodeWithText("Holding 1 from cell 1").assertExists()
    }
}
