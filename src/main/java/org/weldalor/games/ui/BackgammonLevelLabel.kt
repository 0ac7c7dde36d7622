/*
 * Turns a backgammon level into display text by returning its label unchanged.
 */
package org.weldalor.games.ui

import org.weldalor.games.game.backgammon.BackgammonLevel

internal object BackgammonLevelLabel : (BackgammonLevel) -> String {
    override fun invoke(level: BackgammonLevel): String = level.label
}
