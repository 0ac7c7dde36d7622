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
class MorrisPlayTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun playerPlacesAndTheComputerAnswers() {
        listOf("Board Games", "Morris", "Play offline").forEach { compose.onNodeWithText(it).performClick() }
        compose.onNodeWithTag("point 4").performClick()
        compose.onNodeWithText("The computer is moving").assertExists()
        compose.settle()
        compose.onNodeWithText("Place a man (8 left)").assertExists()
    }
}
