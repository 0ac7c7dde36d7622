package org.weldalor.games.ui

import androidx.compose.runtime.DisposableEffectResult
import org.weldalor.games.net.MatchController

/**
 * When the match screen leaves composition, clears the lobby's rebinder and closes
 * [controller].
 */
class MatchLobbyDisposable(
    private val env: AppEnv,
    private val controller: MatchController<*, *>,
) : DisposableEffectResult {
    /**
     * Both steps run on every exit from composition, not only when a match ends.
     */
    override fun dispose() {
        env.lobby.rebinder = null
        controller.close()
    }
}
