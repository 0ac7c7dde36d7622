/*
 * Writes one animation speed value to the settings repository when saved.
 */
package org.weldalor.games.ui

internal class AnimationSpeedSaver(
    private val env: AppEnv,
    private val speed: Float,
) {
    suspend fun save() {
        env.settingsRepository.setAnimationSpeed(speed)
    }
}
