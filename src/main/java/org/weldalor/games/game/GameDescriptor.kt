package org.weldalor.games.game

/**
 * Everything the front menu needs to show and file a game: its id, title,
 * the menus it appears on, how many players it takes and whether it is
 * played in teams.
 *
 * A game that plays only one way declares a [minPlayers]/[maxPlayers]
 * range of exactly one.
 */
data class GameDescriptor(
    val id: String,
    val title: String,
    val menus: Set<GameMenu>,
    val minPlayers: Int,
    val maxPlayers: Int,
    val teamBased: Boolean,
    val blurb: String,
    /** False for games that are not available yet. */
    val available: Boolean,
) {
    /** The first menu, in [GameMenu] declaration order, that this game appears on. */
    val home: GameMenu
        get() = GameMenu.entries.first { it in menus }
}
