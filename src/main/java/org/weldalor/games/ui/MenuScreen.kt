/*
 * Draws the front menu and each section page as one adaptive grid of cards. The front page lists
 * top-level sections with their game counts, plus fixed Join and Scorekeeper tiles. An open
 * section hands its cells to SectionGridContent. Every card goes through Tile, which disables
 * clicks when given no handler, so unavailable games are shown but cannot be opened. Navigation
 * itself is left to the caller's callbacks.
 */
package org.weldalor.games.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.weldalor.games.BuildConfig
import org.weldalor.games.game.GameCatalog
import org.weldalor.games.game.GameDescriptor
import org.weldalor.games.game.GameMenu

/** Coming-soon games show in development builds only. */
internal val showComingSoon: Boolean get() = BuildConfig.DEV_BUILD

/**
 * Counts catalog games shown under this menu, nested ones included. generateSequence walks from a
 * game's home through each parent until it reaches null, so a game homed in a subsection still
 * counts for the section above it. Unavailable games count only when showComingSoon is true. For
 * example, if section S has a child T holding two available games and one coming soon,
 * S.countIn(false) is 2 and S.countIn(true) is 3.
 */
internal fun GameMenu.countIn(showComingSoon: Boolean): Int = GameCatalog.games.count { game ->
    (game.available || showComingSoon) && generateSequence(game.home) { it.parent }.any { it == this }
}

/** The front menu, or [menu]'s content when one is open. */
@Composable
internal fun MenuScreen(
    menu: GameMenu?,
    onPickSection: (GameMenu) -> Unit,
    onPickGame: (GameDescriptor) -> Unit,
    onJoinGame: () -> Unit,
    onScorekeeper: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    Column(Modifier.fillMaxSize().padding(Spacing.md)) {
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            Text("WeldaLor Games", style = MaterialTheme.typography.headlineMedium)
            TextButton(onOpenSettings) { Text("Settings") }
        }
        // Adaptive cells fit as many columns of at least 150 dp as the width allows.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(150.dp),
            modifier = Modifier.fillMaxSize().padding(top = Spacing.md),
            horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
            verticalArrangement = Arrangement.spacedBy(Spacing.sm),
        ) {
            if (menu == null) {
                val top: List<GameMenu> = GameMenu.entries.filter { it.isTopLevel }
                items(
                    count = top.size,
                    key = ItemKeyAdapter({ (it as GameMenu).name }, top),
                    span = ItemSpanAdapter({ _, _ -> GridItemSpan(1) }, top),
                ) { index ->
                    SectionTile(top[index], top[index].countIn(showComingSoon)) { onPickSection(top[index]) }
                }
                // These literal keys must differ from every other key in the grid, because a lazy
                // grid rejects duplicate item keys.
                item(key = "join") { Tile("Join a game", "Sit at a table hosted on this network.", "LAN", onJoinGame) }
                item(key = "score") { Tile("Scorekeeper", "Keep score for any game, on one device or the LAN.", "Score sheet", onScorekeeper) }
            } else {
                SectionGridContent(
                    children = menu.children,
                    games = GameCatalog.gamesIn(menu, showComingSoon),
                    menu = menu,
                    showComingSoon = showComingSoon,
                    onPickSection = onPickSection,
                    onPickGame = onPickGame,
                ).invoke(this)
            }
        }
    }
}

@Composable
internal fun SectionHeader(title: String, modifier: Modifier = Modifier) {
    Text(title, modifier.fillMaxWidth(), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
}

@Composable
internal fun SectionTile(section: GameMenu, gameCount: Int, onClick: () -> Unit) {
    // Singular only for exactly one: 1 gives "1 game" and 0 gives "0 games".
    Tile(section.label, section.blurb, if (gameCount == 1) "1 game" else "$gameCount games", onClick)
}

@Composable
internal fun GameTile(game: GameDescriptor, onClick: () -> Unit) {
    // An en dash joins a range: min 2 and max 4 gives "2–4", while 4 and 4 gives "4".
    val players = if (game.minPlayers == game.maxPlayers) "${game.minPlayers}" else "${game.minPlayers}–${game.maxPlayers}"
    // The noun follows maxPlayers, so a 1 to 4 game reads "1–4 players". Unavailable games show
    // "Coming soon" and get a null click handler.
    val note = if (game.available) "$players ${if (game.maxPlayers == 1) "player" else "players"}" else "Coming soon"
    Tile(game.title, game.blurb, note, onClick.takeIf { game.available })
}

@Composable
private fun Tile(title: String, blurb: String, note: String, onClick: (() -> Unit)?) {
    // With a null handler the card is not clickable, so a tap does nothing.
    Card(Modifier.fillMaxWidth().clickable(enabled = onClick != null) { onClick?.invoke() }) {
        Column(Modifier.padding(Spacing.md), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text(blurb, style = MaterialTheme.typography.bodySmall)
            Text(note, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
        }
    }
}
