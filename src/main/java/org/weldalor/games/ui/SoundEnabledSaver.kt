/*
 * Writes one sound-enabled flag to the settings repository when saved.
 */
package org.weldalor.games.ui

internal class SoundEnabledSaver(
    private val env: AppEnv,
    private val enabled: Boolean,
) {
    suspend fun save() {
        env.settingsRepository.setSoundEnabled(enabled)
    }
}
