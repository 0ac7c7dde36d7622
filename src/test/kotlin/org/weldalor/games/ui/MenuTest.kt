/*
 * Checks the menu's section navigation and back stack. It verifies that every R id resolves by
 * name to the same id at runtime, and that section counts include nested games and count each game
 * once.
 */
package org.weldalor.games.ui

import androidx.test.espresso.Espresso.pressBack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.R
import org.weldalor.games.game.GameCatalog
import org.weldalor.games.game.GameMenu

class MenuTest : AppTest() {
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

    /**
     * Each field of each nested R class must resolve by name to its own id. Style fields use
     * underscores where resource names use dots, so "Theme_" is turned back into "Theme.".
     */
    @Test
    fun linkedResourcesKeepTheIdsOfR() = R::class.java.classes.forEach { type ->
        for (id in type.fields) {
            val name = type.simpleName + "/" + id.name.replace("Theme_", "Theme.")
            assertEquals(name, id.getInt(null), compose.activity.resources.getIdentifier(name, null, "org.weldalor.games"))
        }
    }

    @Test
    fun sectionCountsTakeNestedGamesAndHomeOnce() {
        // Summing counts over the top-level sections should count each game exactly once.
        assertEquals(GameCatalog.games.size, GameMenu.entries.filter { it.isTopLevel }.sumOf { it.countIn(true) })
        // generateSequence walks from a game's home up through its parents, so CARDS counts
        // available games homed in it or in any sub-section.
        assertEquals(GameCatalog.games.count { it.available && GameMenu.CARDS in generateSequence(it.home) { m -> m.parent } },
            GameMenu.CARDS.countIn(false))
    }
}
