/*
 * Turns each switch change into a launched coroutine that saves the new sound flag, and returns
 * without waiting for it.
 */
package org.weldalor.games.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SoundEnabledToggle(
    private val scope: CoroutineScope,
    private val env: AppEnv,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        scope.launch { SoundEnabledSaver(env, enabled).save() }
    }
}
