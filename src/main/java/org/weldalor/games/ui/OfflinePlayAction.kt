/*
 * Zero-argument callback that builds a TableConfig with offlineConfig from the captured descriptor
 * id, options JSON, seat count, player name and local seat, then hands it to onPlayOffline.
 */
package org.weldalor.games.ui

import org.weldalor.games.game.GameDescriptor
import org.weldalor.games.game.engine.TableConfig
import org.weldalor.games.game.engine.offlineConfig

/** Builds the offline config and starts the game. */
internal class OfflinePlayAction(
    private val onPlayOffline: (TableConfig, Int) -> Unit,
    private val descriptor: GameDescriptor,
    private val optionsJson: String,
    private val seatCount: Int,
    private val playerName: String,
    private val localSeat: Int,
) : () -> Unit {
    /**
     * The config is rebuilt on every call, and localSeat is passed both inside it and as the
     * separate second argument.
     */
    override fun invoke() = onPlayOffline(
        offlineConfig(descriptor.id, optionsJson, seatCount, playerName, localSeat),
        localSeat,
    )
}
