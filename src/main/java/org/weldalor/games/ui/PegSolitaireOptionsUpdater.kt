/*
 * Callable that writes each peg solitaire options value it receives into the held Compose state,
 * replacing the previous value so any readers of it recompose.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.pegsolitaire.PegSolitaireOptions

internal class PegSolitaireOptionsUpdater (private val pegSolitaireState: MutableState<PegSolitaireOptions>) :
    (PegSolitaireOptions) -> Unit {
    override fun invoke(options: PegSolitaireOptions) {
        pegSolitaireState.value = options
    }
}
