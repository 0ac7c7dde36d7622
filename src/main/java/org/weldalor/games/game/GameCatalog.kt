/*
 * Holds the fixed list of game descriptors and answers which of them a menu shows. Each entry goes
 * through game(), which marks it available only when its id is in the playable set, so the set and
 * the list must spell ids alike. gamesIn filters the list by each descriptor's home menu and by
 * availability, and keeps the list's written order.
 */
package org.weldalor.games.game

import org.weldalor.games.game.GameMenu.BOARD
import org.weldalor.games.game.GameMenu.CARDS
import org.weldalor.games.game.GameMenu.SOLITAIRE
import org.weldalor.games.game.GameMenu.TRICK_TAKING

/** Every game the app knows, in menu order; `available = false` until it can be played. */
object GameCatalog {
    /**
     * These are the ids that can be played. An id missing here, or spelled unlike its entry below,
     * leaves that game unavailable, so it is shown only when coming-soon games are.
     */
    private val playable = setOf("peg-solitaire", "checkers", "crazy-eights", "mastermind", "pyramid", "chess", "hearts", "backgammon", "freecell", "yahtzee", "morris", "wizard", "golf", "euchre", "cribbage", "klondike", "spider", "kaiser", "president", "sequence", "tayu", "pirates")

    /**
     * Arguments follow game()'s order: id, title, menus, least and most players, team flag, blurb.
     * So euchre's 4, 4, true means exactly four players in teams.
     */
    val games: List<GameDescriptor> = listOf(
        game("backgammon", "Backgammon", setOf(BOARD), 2, 2, false, "Race your checkers home with the dice."),
        game("checkers", "Checkers", setOf(BOARD), 2, 2, false, "Jump and crown on the dark squares."),
        game("chess", "Chess", setOf(BOARD), 2, 2, false, "Checkmate the king."),
        game("crazy-eights", "Crazy Eights", setOf(CARDS), 2, 5, false, "Match suit or rank; eights are wild."),
        game("cribbage", "Cribbage", setOf(CARDS), 2, 4, true, "Fifteens, pairs and runs along the board."),
        game("euchre", "Euchre", setOf(TRICK_TAKING), 4, 4, true, "Call trump and take three tricks."),
        game("freecell", "FreeCell", setOf(SOLITAIRE, CARDS), 1, 1, false, "Every card dealt face up."),
        game("golf", "Golf", setOf(CARDS), 2, 4, false, "Lowest total over the holes wins."),
        game("hearts", "Hearts", setOf(TRICK_TAKING), 4, 4, false, "Dodge the hearts and the queen."),
        game("kaiser", "Kaiser", setOf(TRICK_TAKING), 4, 4, true, "Bid, name trump, mind the three."),
        game("klondike", "Klondike", setOf(SOLITAIRE, CARDS), 1, 1, false, "Build the foundations from the ace."),
        game("mastermind", "Mastermind", setOf(BOARD), 2, 2, false, "Break the hidden code."),
        game("morris", "Morris", setOf(BOARD), 2, 2, false, "Make mills and take pieces."),
        game("peg-solitaire", "Peg Solitaire", setOf(SOLITAIRE, BOARD), 1, 1, false, "Jump pegs until one is left."),
        game("pirates", "Pirates", setOf(BOARD), 2, 2, false, "Pirates against the stronghold."),
        game("president", "President", setOf(CARDS), 3, 7, false, "Shed your hand first to rule."),
        game("pyramid", "Pyramid", setOf(SOLITAIRE, CARDS), 1, 1, false, "Pair cards to thirteen."),
        game("sequence", "Sequence", setOf(CARDS, BOARD), 2, 3, false, "Five chips in a row."),
        game("spider", "Spider", setOf(SOLITAIRE, CARDS), 1, 1, false, "Build suits from king to ace."),
        game("tayu", "Tayu", setOf(BOARD), 2, 4, true, "Lay tiles and join your sides."),
        game("wizard", "Wizard", setOf(TRICK_TAKING), 3, 6, false, "Bid exactly the tricks you take."),
        game("yahtzee", "Yahtzee", setOf(BOARD), 1, 6, false, "Five dice, thirteen boxes."),
    )

    /**
     * A game passes when its home equals menu and it is available. showComingSoon lets unavailable
     * games through as well.
     */
    fun gamesIn(menu: GameMenu, showComingSoon: Boolean): List<GameDescriptor> =
        games.filter { it.home == menu && (it.available || showComingSoon) }

    /**
     * Takes no availability argument; available is derived from playable for every entry.
     */
    private fun game(
        id: String,
        title: String,
        menus: Set<GameMenu>,
        minPlayers: Int,
        maxPlayers: Int,
        teamBased: Boolean,
        blurb: String,
    ) = GameDescriptor(id, title, menus, minPlayers, maxPlayers, teamBased, blurb, available = id in playable)
}
