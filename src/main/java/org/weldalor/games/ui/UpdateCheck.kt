/*
 * Runs one update check and reports the result through two UI states: a status message and the
 * release offered for install, if any.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.update.Release
import org.weldalor.games.update.UpdateChannel
import org.weldalor.games.update.UpdateVerdict

internal class UpdateCheck(

    private val channel: UpdateChannel,

    private val env: AppEnv,

    private val updateStatus: MutableState<String?>,

    private val pendingRelease: MutableState<Release?>,
) {

    suspend fun run() {

        // This is shown before the suspending check, so the user sees progress while the check
        // runs.
        updateStatus.value = "Checking the ${channel.label} channel…"

        // The channel only labels the messages, and env.updater makes the check itself. Each
        // branch sets both states, so a release offered by an earlier check is cleared when no
        // release applies.
        when (val verdict = env.updater.check()) {

            is UpdateVerdict.UpToDate -> {

                updateStatus.value = "You're on the latest ${channel.label} build."

                pendingRelease.value = null
            }

            is UpdateVerdict.Install -> {

                pendingRelease.value = verdict.release

                updateStatus.value = "Version ${verdict.release.tag} is available."
            }

            is UpdateVerdict.Refused -> {

                updateStatus.value = verdict.reason

                pendingRelease.value = null
            }
        }
    }
}
