package org.weldalor.games.game.freecell

import kotlinx.serialization.Serializable

/** Kind of slot a card can sit in. */
@Serializable
enum class CellKind { CELL, TABLEAU, FOUNDATION }
