/*
 * Writes one check-for-updates-on-launch flag to the settings repository when saved.
 */
package org.weldalor.games.ui

internal class UpdateCheckOnLaunchSaver(
    private val env: AppEnv,
    private val enabled: Boolean,
) {
    suspend fun save() {
        env.settingsRepository.setCheckForUpdatesOnLaunch(enabled)
    }
}
