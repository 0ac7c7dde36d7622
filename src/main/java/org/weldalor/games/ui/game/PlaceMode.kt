/*
 * Two placement choices, each pairing a constant with its label text.
 */
package org.weldalor.games.ui.game

internal enum class PlaceMode(val label: String) {
    SWAP("Swap it in"),
    THROW("Throw it and turn one over"),
}
