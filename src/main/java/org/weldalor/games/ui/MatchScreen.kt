package org.weldalor.games.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import org.weldalor.games.game.checkers.CheckersAi
import org.weldalor.games.game.checkers.CheckersRules
import org.weldalor.games.game.crazyeights.CrazyEightsAi
import org.weldalor.games.game.crazyeights.CrazyEightsRules
import org.weldalor.games.game.engine.TableConfig
import org.weldalor.games.game.pegsolitaire.PegSolitaireAi
import org.weldalor.games.game.pegsolitaire.PegSolitaireRules
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.game.CheckersScreen
import org.weldalor.games.ui.game.CrazyEightsScreen
import org.weldalor.games.ui.game.PegSolitaireScreen

/** The match screen of [config]'s game, with its controller, which takes the lobby's links; leaving closes the controller. */
@Composable
internal fun MatchScreen(config: TableConfig, localSeat: Int, env: AppEnv, trickHoldMillis: Long, onExit: () -> Unit) {
    @Composable
    fun <S : Any, M : Any> rememberMatch(config: TableConfig, create: () -> MatchController<S, M>) = rememberMatch(config, env, create)

    when (config.gameId) {
        "peg-solitaire" -> PegSolitaireScreen(
            rememberMatch(config) { MatchController(PegSolitaireRules, config, localSeat, PegSolitaireAi) },
            onExit,
        )
        "checkers" -> CheckersScreen(
            rememberMatch(config) { MatchController(CheckersRules, config, localSeat, CheckersAi) },
            onExit,
        )
        "crazy-eights" -> CrazyEightsScreen(
            rememberMatch(config) {
                MatchController(
                    CrazyEightsRules, config, localSeat, CrazyEightsAi,
                    roundOver = CrazyEightsRoundOverCheck, advance = CrazyEightsAdvanceRound,
                )
            },
            onExit,
        )
    }
}

@Composable
private fun <S : Any, M : Any> rememberMatch(
    config: TableConfig,
    env: AppEnv,
    create: () -> MatchController<S, M>,
): MatchController<S, M> {
    val controller = remember(config) { create() }
    DisposableEffect(controller) {
        env.lobby.rebinder = controller
        StartMatchLobbyDisposable(env, controller)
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
