/*
 * Reads and writes Settings in a Preferences DataStore file named settings. The store is shared
 * through a companion map keyed by file path, so every repository on the same file uses one
 * DataStore. Each setter edits one key. settings maps every stored snapshot to Settings, taking
 * defaults from Settings() for missing keys.
 */
package org.weldalor.games.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** One store per file, since DataStore allows no second. */
class SettingsRepository(context: Context) {
    /**
     * The lock keeps two repositories created at the same moment from each making a store for the
     * file.
     */
    private val store = context.preferencesDataStoreFile("settings").let { file ->
        synchronized(stores) { stores.getOrPut(file.path) { PreferenceDataStoreFactory.create { file } } }
    }

    /**
     * Re-emits whenever the store changes, as it does after any setter.
     */
    val settings: Flow<Settings> = store.data.map { p ->
        val default = Settings()
        Settings(
            p[NAME] ?: default.playerName,
            p[SOUND] ?: default.soundEnabled,
            p[SPEED] ?: default.animationSpeed,
            p[LAUNCH_CHECK] ?: default.checkForUpdatesOnLaunch,
        )
    }

    suspend fun setPlayerName(name: String) = set(NAME, name)

    suspend fun setSoundEnabled(enabled: Boolean) = set(SOUND, enabled)

    suspend fun setAnimationSpeed(speed: Float) = set(SPEED, speed)

    suspend fun setCheckForUpdatesOnLaunch(enabled: Boolean) = set(LAUNCH_CHECK, enabled)

    private suspend fun <T> set(key: Preferences.Key<T>, value: T) {
        // edit suspends until the change is persisted.
        store.edit { it[key] = value }
    }

    private companion object {
        val stores = HashMap<String, DataStore<Preferences>>()
        val NAME = stringPreferencesKey("player_name")
        val SOUND = booleanPreferencesKey("sound_enabled")
        val SPEED = floatPreferencesKey("animation_speed")
        val LAUNCH_CHECK = booleanPreferencesKey("check_updates_on_launch")
    }
}
