/*
 * Keeps one ScoreSheet in a StateFlow and saves it as a JSON string in a preferences DataStore.
 * Construction loads the saved sheet in the background, and apply runs an op, publishes the result
 * and then writes it back.
 */
package org.weldalor.games.score

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.weldalor.games.game.engine.GameJson

private val Context.scorekeeperDataStore: DataStore<Preferences> by preferencesDataStore("scorekeeper")

private val SHEET = stringPreferencesKey("sheet")

class ScorekeeperRepository(private val context: Context) {
    private val scope = CoroutineScope(Dispatchers.IO)
    private val _sheet = MutableStateFlow<ScoreSheet?>(null)

    val sheet: StateFlow<ScoreSheet?> = _sheet.asStateFlow()

    init {
        scope.launch {
            val saved = context.scorekeeperDataStore.data.first()[SHEET]
            // compareAndSet only fills the flow while it is still null, so a sheet that apply set
            // before the load finished is not overwritten by the stored one.
            _sheet.compareAndSet(null, saved?.let { GameJson.decodeFromString(ScoreSheet.serializer(), it) } ?: ScoreSheet())
        }
    }

    fun apply(op: SheetOp): ScoreSheet = op.applyTo(_sheet.value ?: ScoreSheet()).also { next ->
        _sheet.value = next
        // Encoding the current flow value, not next, means a write that runs late stores the
        // newest sheet.
        scope.launch { context.scorekeeperDataStore.edit { it[SHEET] = GameJson.encodeToString(ScoreSheet.serializer(), _sheet.value ?: next) } }
    }
}
