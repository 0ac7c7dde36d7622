/*
 * Builds the app's shared services once, when the activity is created, and passes them as an
 * AppEnv to a Compose tree. The root of that tree shows one screen at a time. It picks the screen
 * from a few local flags plus the lobby's match and seat flows. Screens report back only through
 * callbacks that flip those flags. Navigation is therefore the order of checks in App's when
 * block, and each Back handler undoes the flag that opened its screen.
 */
package org.weldalor.games.ui

import android.os.Bundle
import android.provider.Settings.Secure
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.util.UUID
import org.weldalor.games.R
import org.weldalor.games.game.GameDescriptor
import org.weldalor.games.game.GameMenu
import org.weldalor.games.game.engine.TableConfig
import org.weldalor.games.net.LanTransport
import org.weldalor.games.net.LobbyController
import org.weldalor.games.net.ScorekeeperSession
import org.weldalor.games.score.ScorekeeperRepository
import org.weldalor.games.settings.Settings
import org.weldalor.games.settings.SettingsRepository
import org.weldalor.games.update.Updater
import org.weldalor.games.ui.theme.WeldaLorTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ANDROID_ID can be null. The fallback is a fresh random UUID, so on such devices the peer
        // id changes every time onCreate runs.
        val peerId = Secure.getString(contentResolver, Secure.ANDROID_ID) ?: UUID.randomUUID().toString()
        // A JVM system property named updateFeed, when set, takes precedence over the feed URL
        // string resource.
        val feed = System.getProperty("updateFeed") ?: getString(R.string.update_feed_url)
        val scorekeeper = ScorekeeperRepository(applicationContext)
        // The lobby and the scorekeeper session each get their own LanTransport. The same
        // ScorekeeperRepository instance is passed both directly and into the session.
        val env = AppEnv(
            SettingsRepository(applicationContext),
            Updater(applicationContext, feed),
            LobbyController(LanTransport(applicationContext), peerId),
            scorekeeper,
            ScorekeeperSession(LanTransport(applicationContext), scorekeeper),
            peerId,
        )
        setContent { WeldaLorTheme { Surface { App(env) } } }
    }
}

/** The app's screens; Back returns to the parent screen. */
@Composable
internal fun App(env: AppEnv) {
    val lobby = env.lobby
    // Until the settings flow emits, a default Settings() supplies the player name and the trick
    // hold time.
    val settings by env.settingsRepository.settings.collectAsState(Settings())
    var settingsOpen by remember { mutableStateOf(false) }
    var menu by remember { mutableStateOf<GameMenu?>(null) }
    var game by remember { mutableStateOf<GameDescriptor?>(null) }
    var match by remember { mutableStateOf<Pair<TableConfig, Int>?>(null) }
    var joining by remember { mutableStateOf(false) }
    var scoring by remember { mutableStateOf(false) }
    val online by lobby.match.collectAsState()
    val hosting by lobby.seats.collectAsState()
    // An offline match started from setup wins over any online match the lobby reports.
    val playing = match ?: online
    val setup = game
    // Branches are tried in order. A match hides every other screen, hosting hides joining, and so
    // on down to the menu.
    when {
        // No BackHandler is registered here, so leaving goes only through onExit. It clears match,
        // game and joining, and leaves the lobby.
        playing != null -> MatchScreen(playing.first, playing.second, env, settings.trickHoldMillis, onExit = { match = null; game = null; joining = false; lobby.leave() })
        hosting.isNotEmpty() -> {
            BackHandler { lobby.leave() }
            HostLobbyScreen(lobby)
        }
        joining -> {
            BackHandler { joining = false; lobby.leave() }
            JoinScreen(lobby, settings.playerName)
        }
        setup != null -> {
            BackHandler { game = null }
            SetupScreen(setup, lobby, settings.playerName, onPlayOffline = { config, seat -> match = config to seat })
        }
        settingsOpen -> {
            BackHandler { settingsOpen = false }
            SettingsScreen(env)
        }
        scoring -> {
            BackHandler { scoring = false }
            ScorekeeperScreen(env.scorekeeper, env.scoreSession)
        }
        else -> {
            // Back is intercepted only inside a section, where it steps to that section's parent.
            // On the front menu it is left to the system.
            BackHandler(enabled = menu != null) { menu = menu?.parent }
            MenuScreen(
                menu, onPickSection = { menu = it }, onPickGame = { game = it }, onJoinGame = { joining = true; lobby.discover() },
                onScorekeeper = { scoring = true }, onOpenSettings = { settingsOpen = true },
            )
        }
    }
    // The condition is the negation of every earlier branch, so the update check is visible
    // exactly when the menu is shown.
    LaunchUpdateCheck(env, visible = playing == null && setup == null && !joining && hosting.isEmpty() && !settingsOpen && !scoring)
}
