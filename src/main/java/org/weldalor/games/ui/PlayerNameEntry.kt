/*
 * Handles each typed name by updating the shown text at once, then saving it in a launched
 * coroutine.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PlayerNameEntry(
    private val scope: CoroutineScope,
    private val editedName: MutableState<String>,
    private val env: AppEnv,
) : (String) -> Unit {
    override fun invoke(entered: String) {
        // This is set before launching, so the field shows the input without waiting for the save.
        editedName.value = entered
        scope.launch { PlayerNameSaver(env, entered).save() }
    }
}
