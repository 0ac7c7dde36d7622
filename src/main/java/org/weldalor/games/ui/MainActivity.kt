package org.weldalor.games.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import org.weldalor.games.game.GameDescriptor
import org.weldalor.games.game.GameMenu
import org.weldalor.games.game.engine.TableConfig
import org.weldalor.games.score.ScorekeeperRepository
import org.weldalor.games.ui.theme.WeldaLorTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { WeldaLorTheme { Surface { App() } } }
    }
}

/** The app's screens: the menu, a game's setup, a match, the scorekeeper. Back returns to the parent screen. */
@Composable
internal fun App() {
    var menu by remember { mutableStateOf<GameMenu?>(null) }
    var game by remember { mutableStateOf<GameDescriptor?>(null) }
    var match by remember { mutableStateOf<Pair<TableConfig, Int>?>(null) }
    var scoring by remember { mutableStateOf(false) }
    val context = LocalContext.current.applicationContext
    val scorekeeper = remember { ScorekeeperRepository(context) }
    val playing = match
    val setup = game
    when {
        playing != null -> MatchScreen(playing.first, playing.second, onExit = { match = null; game = null })
        setup != null -> {
            BackHandler { game = null }
            SetupScreen(setup, onPlayOffline = { config, seat -> match = config to seat })
        }
        scoring -> {
            BackHandler { scoring = false }
            ScorekeeperScreen(scorekeeper)
        }
        else -> {
            BackHandler(enabled = menu != null) { menu = menu?.parent }
            MenuScreen(menu, onPickSection = { menu = it }, onPickGame = { game = it }, onScorekeeper = { scoring = true })
        }
    }
}
