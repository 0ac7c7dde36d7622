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
class PyramidScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun drawsFromTheStockToTheWaste() {
        listOf("Solitaire", "Pyramid", "Play offline").forEach { compose.onNodeWithText(it).performClick() }
        compose.onNodeWithText("Stock 24 · Redeals left 2").assertExists()
        compose.onNodeWithTag("stock").performClick()
        compose.onNodeWithText("Stock 23 · Redeals left 2").assertExists()
    }
}
