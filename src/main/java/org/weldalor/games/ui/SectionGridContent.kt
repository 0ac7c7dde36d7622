package org.weldalor.games.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier

import org.weldalor.games.game.GameDescriptor
import org.weldalor.games.game.GameMenu

/**
 * Content builder for the sectioned grid: a section-header row, the child-section
 * tiles (drillable, showing how many games each holds), then an "Other games"
 * header and the directly-assigned game tiles. The divider between the two groups
 * is only emitted when both groups are present.
 */
internal class SectionGridContent(
    private val children: List<GameMenu>,
    private val games: List<GameDescriptor>,
    private val menu: GameMenu,
    private val showComingSoon: Boolean,
    private val onPickSection: (GameMenu) -> Unit,
    private val onPickGame: (GameDescriptor) -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        // Spanning maxLineSpan gives the header a whole row of its own, whatever the column count.
        grid.item(key = null, span = { GridItemSpan(maxLineSpan) }, contentType = null) {
            SectionHeader(title = menu.label)
        }
        // With null keys the grid keys tiles by position. A null span gives each tile one cell.
        grid.items(
            count = children.size,
            key = null,
            span = null,
            contentType = { null },
        ) { index ->
            val child = children[index]
            // Each child's count is taken with the same showComingSoon flag this content was built
            // with.
            SectionTile(
                section = child,
                gameCount = child.countIn(showComingSoon),
                onClick = { onPickSection(child) },
            )
        }
        // If either group is empty there is nothing to separate, so this second header is skipped.
        if (games.isNotEmpty() && children.isNotEmpty()) {
            grid.item(key = null, span = { GridItemSpan(maxLineSpan) }, contentType = null) {
                SectionHeader(
                    title = "Other games",
                    modifier = Modifier.padding(top = Spacing.lg),
                )
            }
        }
        grid.items(
            count = games.size,
            key = null,
            span = null,
            contentType = { null },
        ) { index ->
            val game = games[index]
            GameTile(
                game = game,
                onClick = { onPickGame(game) },
            )
        }
    }
}
