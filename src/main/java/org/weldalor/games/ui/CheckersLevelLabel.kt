/*
 * Turns a checkers level into display text by returning its label unchanged.
 */
package org.weldalor.games.ui

import org.weldalor.games.game.checkers.CheckersLevel

internal object CheckersLevelLabel : (CheckersLevel) -> String {
    override fun invoke(level: CheckersLevel): String = level.label
}
