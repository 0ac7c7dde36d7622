/*
 * Writes one entered player name to the settings repository when saved.
 */
package org.weldalor.games.ui

internal class PlayerNameSaver(
    private val env: AppEnv,
    private val entered: String,
) {
    suspend fun save() {
        env.settingsRepository.setPlayerName(entered)
    }
}
