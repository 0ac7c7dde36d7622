package org.weldalor.games.ui

import android.os.Bundle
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
import androidx.compose.ui.platform.LocalContext
import java.util.UUID
import org.weldalor.games.game.GameDescriptor
import org.weldalor.games.game.GameMenu
import org.weldalor.games.game.engine.TableConfig
import org.weldalor.games.net.LanTransport
import org.weldalor.games.net.LobbyController
import org.weldalor.games.net.ScorekeeperSession
import org.weldalor.games.score.ScorekeeperRepository
import org.weldalor.games.ui.theme.WeldaLorTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { WeldaLorTheme { Surface { App() } } }
    }
}

/** The app's screens: the menu, a game's setup, a LAN table hosted or looked for, a match, the scorekeeper. Back returns to the parent screen. */
@Composable
internal fun App() {
    val context = LocalContext.current.applicationContext
    // Until AppEnv hands it down, the lobby lives as long as the app's screens.
    val lobby = remember { LobbyController(LanTransport(context), UUID.randomUUID().toString()) }
    var menu by remember { mutableStateOf<GameMenu?>(null) }
    var game by remember { mutableStateOf<GameDescriptor?>(null) }
    var match by remember { mutableStateOf<Pair<TableConfig, Int>?>(null) }
    var joining by remember { mutableStateOf(false) }
    var scoring by remember { mutableStateOf(false) }
    val scorekeeper = remember { ScorekeeperRepository(context) }
    val scoreSession = remember { ScorekeeperSession(LanTransport(context), scorekeeper) }
    val online by lobby.match.collectAsState()
    val hosting by lobby.seats.collectAsState()
    val playing = match ?: online
    val setup = game
    when {
        playing != null -> MatchScreen(playing.first, playing.second, lobby, onExit = { match = null; game = null; joining = false; lobby.leave() })
        hosting.isNotEmpty() -> {
            BackHandler { lobby.leave() }
            HostLobbyScreen(lobby)
        }
        joining -> {
            BackHandler { joining = false; lobby.leave() }
            JoinScreen(lobby)
        }
        setup != null -> {
            BackHandler { game = null }
            SetupScreen(setup, lobby, onPlayOffline = { config, seat -> match = config to seat })
        }
        scoring -> {
            BackHandler { scoring = false }
            ScorekeeperScreen(scorekeeper, scoreSession)
        }
        else -> {
            BackHandler(enabled = menu != null) { menu = menu?.parent }
            MenuScreen(menu, onPickSection = { menu = it }, onPickGame = { game = it }, onJoinGame = { joining = true; lobby.discover() }, onScorekeeper = { scoring = true })
        }
    }
}
