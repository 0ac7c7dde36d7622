/*
 * Click action that installs an update. It launches in the given scope and reports progress
 * through updateStatus.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.weldalor.games.update.Release

/** Installs [release]; lacking the permission, it only asks for it. */
internal class InstallReleaseAction(
    private val scope: CoroutineScope,
    private val env: AppEnv,
    private val release: Release,
    private val updateStatus: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Without the permission it only asks for it, and the user must then tap install
            // again.
            if (env.updater.needsInstallPermission()) {
                updateStatus.value = "Allow installs from this app, then install again."
                env.updater.requestInstallPermission()
            } else {
                updateStatus.value = "Downloading ${release.tag}…"
                // A non-null result from downloadAndInstall replaces the status; null shows the
                // hand-over text.
                updateStatus.value = env.updater.downloadAndInstall(release) ?: "Handing over to the installer…"
            }
        }
    }
}
