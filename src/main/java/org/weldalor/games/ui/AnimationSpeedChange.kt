/*
 * Adapts a float callback into a fire-and-forget coroutine that saves the new animation speed
 * through the settings repository.
 */
package org.weldalor.games.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AnimationSpeedChange(
    private val scope: CoroutineScope,
    private val env: AppEnv,
) : (Float) -> Unit {
    override fun invoke(speed: Float) {
        scope.launch { AnimationSpeedSaver(env, speed).save() }
    }
}
