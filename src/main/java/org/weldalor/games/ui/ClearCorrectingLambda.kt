/*
 * Callable that writes -1 into the shared correcting state when invoked.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState

internal class ClearCorrectingLambda(private val correcting: MutableState<Int?>) : () -> Unit {
    override fun invoke() {
        correcting.value = -1
    }
}
