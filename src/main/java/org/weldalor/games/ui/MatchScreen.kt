package org.weldalor.games.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import org.weldalor.games.game.backgammon.BackgammonAi
import org.weldalor.games.game.backgammon.BackgammonRules
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import org.weldalor.games.game.checkers.CheckersAi
import org.weldalor.games.game.checkers.CheckersRules
import org.weldalor.games.game.chess.ChessAi
import org.weldalor.games.game.chess.ChessRules
import org.weldalor.games.game.crazyeights.CrazyEightsAi
import org.weldalor.games.game.crazyeights.CrazyEightsRules
import org.weldalor.games.game.engine.FirstLegalMove
import org.weldalor.games.game.engine.TableConfig
import org.weldalor.games.game.freecell.FreeCellRules
import org.weldalor.games.game.mastermind.MastermindAi
import org.weldalor.games.game.mastermind.MastermindRules
import org.weldalor.games.game.hearts.HeartsAi
import org.weldalor.games.game.hearts.HeartsRules
import org.weldalor.games.game.pegsolitaire.PegSolitaireAi
import org.weldalor.games.game.pegsolitaire.PegSolitaireRules
import org.weldalor.games.game.pyramid.PyramidRules
import org.weldalor.games.game.sequence.SequenceAi
import org.weldalor.games.game.sequence.SequenceRules
import org.weldalor.games.game.yahtzee.YahtzeeAi
import org.weldalor.games.game.yahtzee.YahtzeeRules
import org.weldalor.games.net.LobbyController
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.game.BackgammonScreen
import org.weldalor.games.ui.game.CheckersScreen
import org.weldalor.games.ui.game.ChessScreen
import org.weldalor.games.ui.game.CrazyEightsScreen
import org.weldalor.games.ui.game.FreeCellScreen
import org.weldalor.games.ui.game.MastermindScreen
import org.weldalor.games.ui.game.HeartsScreen
import org.weldalor.games.ui.game.PegSolitaireScreen
import org.weldalor.games.ui.game.PyramidScreen
import org.weldalor.games.ui.game.SequenceScreen
import org.weldalor.games.ui.game.YahtzeeScreen

/** The match screen of [config]'s game, with its controller, which takes the [lobby]'s links; leaving closes the controller. */
@Composable
internal fun MatchScreen(config: TableConfig, localSeat: Int, lobby: LobbyController, onExit: () -> Unit) {
    @Composable
    fun <S : Any, M : Any> rememberMatch(config: TableConfig, create: () -> MatchController<S, M>) = rememberMatch(config, lobby, create)

    when (config.gameId) {
        "peg-solitaire" -> PegSolitaireScreen(
            rememberMatch(config) { MatchController(PegSolitaireRules, config, localSeat, PegSolitaireAi) },
            onExit,
        )
        "checkers" -> CheckersScreen(
            rememberMatch(config) { MatchController(CheckersRules, config, localSeat, CheckersAi) },
            onExit,
        )
        "chess" -> ChessScreen(rememberMatch(config) { MatchController(ChessRules, config, localSeat, ChessAi) }, onExit)
        "crazy-eights" -> CrazyEightsScreen(
            rememberMatch(config) {
                MatchController(
                    CrazyEightsRules, config, localSeat, CrazyEightsAi,
                    roundOver = CrazyEightsRoundOverCheck, advance = CrazyEightsAdvanceRound,
                )
            },
            onExit,
        )
        "mastermind" -> MastermindScreen(
            rememberMatch(config) { MatchController(MastermindRules, config, localSeat, MastermindAi) },
            onExit,
        )
        "freecell" -> FreeCellScreen(rememberMatch(config) { MatchController(FreeCellRules, config, localSeat, FirstLegalMove()) }, onExit)
        "sequence" -> SequenceScreen(rememberMatch(config) { MatchController(SequenceRules, config, localSeat, SequenceAi) }, onExit)
        "pyramid" -> PyramidScreen(rememberMatch(config) { MatchController(PyramidRules, config, localSeat, FirstLegalMove()) }, onExit)
        "hearts" -> HeartsScreen(
            rememberMatch(config) {
                MatchController(
                    HeartsRules, config, localSeat, HeartsAi,
                    roundOver = HeartsRoundOverCheck, advance = HeartsAdvanceRound, pauseAfter = HeartsTrickPause,
                )
            },
            onExit,
        )
        "backgammon" -> BackgammonScreen(
            rememberMatch(config) { MatchController(BackgammonRules, config, localSeat, BackgammonAi) },
            onExit,
        )
        "yahtzee" -> YahtzeeScreen(
            rememberMatch(config) { MatchController(YahtzeeRules, config, localSeat, YahtzeeAi) },
            onExit,
        )
    }
}

@Composable
private fun <S : Any, M : Any> rememberMatch(
    config: TableConfig,
    lobby: LobbyController,
    create: () -> MatchController<S, M>,
): MatchController<S, M> {
    val controller = remember(config) { create() }
    DisposableEffect(controller) {
        lobby.rebinder = controller
        // StartMatchLobbyDisposable(env, controller) does this once AppEnv hands the lobby down.
        onDispose {
            lobby.rebinder = null
            controller.close()
        }
    }
    // Back in front, a guest asks the host for the state it may have missed.
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner, controller) {
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) controller.resync() }
        owner.lifecycle.addObserver(observer)
        StartMatchObserverDisposable(owner, observer)
    }
    return controller
}
