package org.weldalor.games.ui

import androidx.compose.ui.test.onNodeWithText
import androidx.test.espresso.Espresso.pressBack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.AppTest
import org.weldalor.games.R
import org.weldalor.games.game.GameCatalog
import org.weldalor.games.game.GameMenu

class MenuTest : AppTest() {
    private fun shows(vararg texts: String) = texts.forEach { compose.onNodeWithText(it).assertExists() }

    @Test
    fun browsesSectionsAndBack() {
        shows("Board Games", "9 games")
        tap("Card Games")
        shows("Crazy Eights")
        tap("Trick-taking")
        shows("Euchre")
        pressBack()
        shows("Other games")
        pressBack()
        shows("Board Games")
    }

    @Test
    fun linkedResourcesKeepTheIdsOfR() {
        val names = mapOf(
            R.color.tartan_over to "color/tartan_over", R.drawable.ic_launcher_foreground to "drawable/ic_launcher_foreground",
            R.font.uncial_antiqua to "font/uncial_antiqua", R.mipmap.ic_launcher_round to "mipmap/ic_launcher_round",
            R.string.app_name to "string/app_name", R.style.Theme_WeldaLorGames to "style/Theme.WeldaLorGames",
            R.xml.file_paths to "xml/file_paths",
        )
        names.forEach { (id, name) -> assertEquals(name, id, compose.activity.resources.getIdentifier(name, null, "org.weldalor.games")) }
    }

    @Test
    fun sectionCountsTakeNestedGamesAndHomeOnce() {
        assertEquals(GameCatalog.games.size, GameMenu.entries.filter { it.isTopLevel }.sumOf { it.countIn(showComingSoon = true) })
        assertEquals(4, GameMenu.TRICK_TAKING.countIn(showComingSoon = true))
        assertEquals(GameCatalog.games.count { it.available && GameMenu.CARDS in generateSequence(it.home) { m -> m.parent } },
            GameMenu.CARDS.countIn(showComingSoon = false))
    }
}
