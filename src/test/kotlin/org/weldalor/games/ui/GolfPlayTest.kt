package org.weldalor.games.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.weldalor.games.settle

@RunWith(AndroidJUnit4::class)
class GolfPlayTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun cardsTurnUpThenTheComputerPlays() {
        listOf("Card Games", "Golf", "Play offline").forEach { compose.onNodeWithText(it).performClick() }
        listOf(0, 1).forEach { compose.onNodeWithTag("own $it").performClick() }
        compose.settle()
        compose.onNodeWithText("Draw from the stock or the discard").assertExists()
        compose.onNodeWithTag("stock").performClick()
        compose.onNodeWithTag("own 5").performClick()
        compose.settle()
        compose.onNodeWithText("Draw from the stock or the discard").assertExists()
    }
}
