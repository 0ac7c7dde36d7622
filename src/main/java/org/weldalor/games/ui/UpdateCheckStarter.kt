/*
 * Provides a no-argument click handler that starts an update check in the given scope and returns
 * immediately.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.weldalor.games.update.Release
import org.weldalor.games.update.UpdateChannel

internal class UpdateCheckStarter(
    private val scope: CoroutineScope,
    private val channel: UpdateChannel,
    private val env: AppEnv,
    private val updateStatus: MutableState<String?>,
    private val pendingRelease: MutableState<Release?>,
) : () -> Unit {
    override fun invoke() {
        // Each call builds a new UpdateCheck, so repeated taps run parallel checks that write the
        // same two states, and the last to finish wins.
        scope.launch { UpdateCheck(channel, env, updateStatus, pendingRelease).run() }
    }
}
