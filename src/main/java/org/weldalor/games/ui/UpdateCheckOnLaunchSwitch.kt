/*
 * Shows a switch bound to the check-on-launch setting, and saves each change in a launched
 * coroutine.
 */
package org.weldalor.games.ui

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import org.weldalor.games.settings.Settings

internal class UpdateCheckOnLaunchSwitch(
    private val settings: Settings,
    private val scope: CoroutineScope,
    private val env: AppEnv,
) {
    @Composable
    fun Content() {
        // The checked state is read from settings alone, so the switch shows the stored value
        // rather than the tap.
        Switch(
            checked = settings.checkForUpdatesOnLaunch,
            onCheckedChange = UpdateCheckOnLaunchToggle(scope, env),
        )
    }
}
