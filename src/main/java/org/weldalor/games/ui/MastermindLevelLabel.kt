/*
 * Label function returning the MastermindLevel's own label property as the text to show.
 */
package org.weldalor.games.ui

import org.weldalor.games.game.mastermind.MastermindLevel

internal val MastermindLevelLabel = { l: MastermindLevel -> l.label }
