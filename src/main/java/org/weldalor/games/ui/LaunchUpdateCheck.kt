package org.weldalor.games.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.weldalor.games.update.Release
import org.weldalor.games.update.launchOffer

/**
 * On first composition, if checking for updates on launch is enabled in the stored
 * settings, asks the updater for a release and keeps whatever [launchOffer] picks from
 * the verdict. While [visible] and not dismissed, an offered release is shown in a
 * confirm dialog. Nothing downloads until the user taps Update.
 *
 * Update drives [org.weldalor.games.update.Updater.downloadAndInstall], or, if this
 * app may not install packages yet, asks for that permission via
 * [org.weldalor.games.update.Updater.requestInstallPermission] instead.
 */
@Composable
fun LaunchUpdateCheck(env: AppEnv, visible: Boolean) {
    val scope = rememberCoroutineScope()
    var release by remember { mutableStateOf<Release?>(null) }
    var dismissed by remember { mutableStateOf(false) }
    // While null, the dialog shows the offer text. Once set, it replaces that text.
    var status by remember { mutableStateOf<String?>(null) }
    var working by remember { mutableStateOf(false) }
    // Runs once per entry into composition, and the settings are read only once, so turning the
    // launch check on or off later has no effect until this is composed again.
    LaunchedEffect(Unit) {
        val settings = env.settingsRepository.settings.first()
        if (!settings.checkForUpdatesOnLaunch) return@LaunchedEffect
        // If launchOffer picks nothing, release stays null and no dialog is shown.
        release = launchOffer(env.updater.check())
    }
    // The release is kept while hidden, so the dialog comes back when visible turns true again
    // unless the user has dismissed it.
    val offer = release?.takeIf { !dismissed && visible }
    if (offer != null) {
        AlertDialog(
            onDismissRequest = { if (!working) dismissed = true },
            confirmButton = {
                TextButton(
                    enabled = !working,
                    onClick = {
                        scope.launch {
                            // Set first so both buttons and outside-tap dismissal stay disabled
                            // while the update step runs.
                            working = true
                            if (env.updater.needsInstallPermission()) {
                                // The permission request doesn't wait for the grant, so the
                                // user is pointed to the manual check in Settings afterwards.
                                status = "Allow installs from this app, then check again in Settings."
                                env.updater.requestInstallPermission()
                            } else {
                                status = "Downloading ${offer.tag}…"
                                // A non-null result replaces the status text. Null shows the
                                // hand-over message instead.
                                status = env.updater.downloadAndInstall(offer)
                                    ?: "Handing over to the installer…"
                            }
                            working = false
                        }
                    },
                ) {
                    Text("Update")
                }
            },
            dismissButton = {
                TextButton(
                    enabled = !working,
                    onClick = { dismissed = true },
                ) {
                    Text("Later")
                }
            },
            title = { Text("Update available") },
            text = {
                Text(
                    status
                        ?: "${offer.tag} is out on the ${offer.channel.label.lowercase()} channel. " +
                            "You're on v${env.updater.installedVersionName()}.",
                    style = MaterialTheme.typography.bodyMedium,
                )
            },
        )
    }
}
