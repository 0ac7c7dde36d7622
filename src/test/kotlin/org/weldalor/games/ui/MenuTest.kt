package org.weldalor.games.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.weldalor.games.R
import org.weldalor.games.game.GameCatalog
import org.weldalor.games.game.GameMenu

@RunWith(AndroidJUnit4::class)
class MenuTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun browsesSectionsAndBack() {
        compose.onNodeWithText("Solitaire").assertExists()
        compose.onNodeWithText("Board Games").assertExists()
        compose.onNodeWithText("9 games").assertExists()
        compose.onNodeWithText("Card Games").performClick()
        compose.onNodeWithText("Trick-taking").assertExists()
        compose.onNodeWithText("Other games").assertExists()
        compose.onNodeWithText("Crazy Eights").assertExists()
        compose.onNodeWithText("Trick-taking").performClick()
        compose.onNodeWithText("Euchre").assertExists()
        Espresso.pressBack()
        compose.onNodeWithText("Other games").assertExists()
        Espresso.pressBack()
        compose.onNodeWithText("Board Games").assertExists()
    }

    @Test
    fun linkedResourcesKeepTheIdsOfR() {
        val res = compose.activity.resources
        val named = mapOf(
            R.color.tartan_over to "color/tartan_over", R.drawable.ic_launcher_foreground to "drawable/ic_launcher_foreground",
            R.font.uncial_antiqua to "font/uncial_antiqua", R.mipmap.ic_launcher_round to "mipmap/ic_launcher_round",
            R.string.app_name to "string/app_name", R.style.Theme_WeldaLorGames to "style/Theme.WeldaLorGames",
            R.xml.file_paths to "xml/file_paths",
        )
        named.forEach { (id, name) -> assertEquals(name, id, res.getIdentifier(name, null, compose.activity.packageName)) }
    }

    @Test
    fun sectionCountsTakeNestedGamesAndHomeOnce() {
        val total = GameMenu.entries.filter { it.isTopLevel }.sumOf { it.countIn(showComingSoon = true) }
        assertEquals(GameCatalog.games.size, total)
        assertEquals(4, GameMenu.TRICK_TAKING.countIn(showComingSoon = true))
        assertEquals(GameCatalog.games.count { it.available && GameMenu.CARDS in generateSequence(it.home) { m -> m.parent } },
            GameMenu.CARDS.countIn(showComingSoon = false))
    }
}
