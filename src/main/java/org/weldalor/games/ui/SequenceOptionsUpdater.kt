/*
 * Callable that writes each sequence options value it receives into the held Compose state,
 * replacing the old value so readers recompose.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.sequence.SequenceOptions

internal class SequenceOptionsUpdater (private val sequenceState: MutableState<SequenceOptions>) :
    (SequenceOptions) -> Unit {
    override fun invoke(options: SequenceOptions) {
        sequenceState.value = options
    }
}
