package org.weldalor.games.game

/**
 * One node in the menu hierarchy.
 */
enum class GameMenu(
    val label: String,
    val blurb: String,
) {
    /**
     * Declaration order decides GameDescriptor.home, so a game on both SOLITAIRE and CARDS lands
     * in SOLITAIRE; reordering entries moves games.
     */
    SOLITAIRE(
        label = "Solitaire",
        blurb = "Played alone, against the deal or the board.",
    ),
    TRICK_TAKING(
        label = "Trick-taking",
        blurb = "Lead, follow, and count what you took."
    ),
    CARDS(
        label = "Card Games",
        blurb = "Anything else played with a pack.",
    ),
    BOARD(
        label = "Board Games",
        blurb = "Boards, pieces and dice.",
    );

    /** The menu this one nests under, or null at the top level. */
    val parent: GameMenu?
        get() = when (this) {
            // The only nested menu, so CARDS.children is just TRICK_TAKING.
            TRICK_TAKING -> CARDS
            else -> null
        }

    /** The menus nested directly under this one. */
    val children: List<GameMenu>
        get() = GameMenu.entries.filter { it.parent == this }

    val isTopLevel: Boolean
        get() = parent == null
}
