/*
 * Lets the player edit their name, sound, animation speed and update options, and check for and
 * install a release. Every setting is read from the settings flow and written back through small
 * action objects that launch on the screen's coroutine scope. The update channel is also kept in
 * local state and written straight to env.updater.
 */
package org.weldalor.games.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.weldalor.games.update.Release
import org.weldalor.games.update.UpdateChannel

@Composable
internal fun SettingsScreen(env: AppEnv) {
    // collectAsState(null) makes the screen draw nothing until the repository emits.
    val settings = env.settingsRepository.settings.collectAsState(null).value ?: return
    val scope = rememberCoroutineScope()
    // Initialised once from the first settings value. Later changes to the saved name do not reset
    // the field while the screen stays composed.
    val editedName = remember { mutableStateOf(settings.playerName) }
    var channel by remember { mutableStateOf(env.updater.channel) }
    val updateStatus = remember { mutableStateOf<String?>(null) }
    val pendingRelease = remember { mutableStateOf<Release?>(null) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Spacing.md),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        Text("Settings", style = MaterialTheme.typography.headlineMedium)
        OutlinedTextField(editedName.value, PlayerNameEntry(scope, editedName, env), label = { Text("Your name") }, singleLine = true)
        Switched("Sound") { SoundSwitch(settings, scope, env).Content() }
        // Formatted with the default locale to one decimal, so 0.5 shows as ×0.5.
        Text("Animation speed ×%.1f".format(settings.animationSpeed))
        Slider(settings.animationSpeed, AnimationSpeedChange(scope, env), valueRange = 0.5f..2f)
        Switched("Check for updates on launch") { UpdateCheckOnLaunchSwitch(settings, scope, env).Content() }
        Chooser("Update channel", UpdateChannel.entries, channel, UpdateChannel::label) { channel = it; env.updater.channel = it }
        Text("Installed: v${env.updater.installedVersionName()}")
        // Passes the channel as of this composition, so a check uses the chip picked last.
        PrimaryAction("Check now", UpdateCheckStarter(scope, channel, env, updateStatus, pendingRelease))
        updateStatus.value?.let { Text(it) }
        // The install button appears only while pendingRelease holds a release.
        pendingRelease.value?.let { PrimaryAction("Install ${it.tag}", InstallReleaseAction(scope, env, it, updateStatus)) }
    }
}

@Composable
private fun Switched(label: String, switch: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
        Text(label)
        switch()
    }
}
