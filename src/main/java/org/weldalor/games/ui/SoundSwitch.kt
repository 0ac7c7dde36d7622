/*
 * Shows a switch bound to the sound setting, and saves each change through a toggle callback.
 */
package org.weldalor.games.ui

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import org.weldalor.games.settings.Settings

internal class SoundSwitch(
    private val settings: Settings,
    private val scope: CoroutineScope,
    private val env: AppEnv,
) {
    @Composable
    fun Content() {
        // The checked state comes only from settings, so a tap does not move the switch by itself,
        // and a new toggle is built on each recomposition.
        Switch(checked = settings.soundEnabled, onCheckedChange = SoundEnabledToggle(scope, env))
    }
}
