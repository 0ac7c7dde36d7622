/*
 * Turns a chess level into display text by returning its label unchanged.
 */
package org.weldalor.games.ui

import org.weldalor.games.game.chess.ChessLevel

internal object ChessLevelLabel : (ChessLevel) -> String {
    override fun invoke(level: ChessLevel): String = level.label
}
