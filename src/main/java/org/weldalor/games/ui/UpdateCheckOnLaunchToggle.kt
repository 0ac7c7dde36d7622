/*
 * Turns each switch change into a launched coroutine that saves the check-on-launch flag without
 * waiting.
 */
package org.weldalor.games.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class UpdateCheckOnLaunchToggle(
    private val scope: CoroutineScope,
    private val env: AppEnv,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        scope.launch { UpdateCheckOnLaunchSaver(env, enabled).save() }
    }
}
