package org.weldalor.games.score

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The top-level delegate keeps one DataStore for the "scorekeeper" file per process; a second
 * instance on the same file is not allowed.
 */
private val Context.scorekeeperDataStore: DataStore<Preferences> by preferencesDataStore("scorekeeper")
