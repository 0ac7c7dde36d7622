package org.weldalor.games.ui

import org.weldalor.games.net.LobbyController
import org.weldalor.games.net.ScorekeeperSession
import org.weldalor.games.score.ScorekeeperRepository
import org.weldalor.games.settings.SettingsRepository
import org.weldalor.games.update.Updater

/**
 * App-wide dependencies handed down the Compose tree.
 */
class AppEnv(
    val settingsRepository: SettingsRepository,
    val updater: Updater,
    val lobby: LobbyController,
    val scorekeeper: ScorekeeperRepository,
    val scoreSession: ScorekeeperSession,
    val peerId: String,
)
