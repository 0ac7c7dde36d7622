package org.weldalor.games.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import org.weldalor.games.game.checkers.CheckersAi
import org.weldalor.games.game.checkers.CheckersRules
import org.weldalor.games.game.crazyeights.CrazyEightsAi
import org.weldalor.games.game.crazyeights.CrazyEightsRules
import org.weldalor.games.game.cribbage.CribbageAi
import org.weldalor.games.game.cribbage.CribbageRules
import org.weldalor.games.game.engine.TableConfig
import org.weldalor.games.game.pegsolitaire.PegSolitaireAi
import org.weldalor.games.game.pegsolitaire.PegSolitaireRules
import org.weldalor.games.game.president.PresidentAi
import org.weldalor.games.game.president.PresidentPhase
import org.weldalor.games.game.president.PresidentRules
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.game.CheckersScreen
import org.weldalor.games.ui.game.CrazyEightsScreen
import org.weldalor.games.ui.game.CribbageScreen
import org.weldalor.games.ui.game.PegSolitaireScreen
import org.weldalor.games.ui.game.PresidentScreen

/** The match screen of [config]'s game, with its controller; leaving closes the controller. */
@Composable
internal fun MatchScreen(config: TableConfig, localSeat: Int, onExit: () -> Unit) {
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
        "cribbage" -> CribbageScreen(
            rememberMatch(config) {
                MatchController(CribbageRules, config, localSeat, CribbageAi, roundOver = CribbageShowCheck, advance = CribbageAdvanceHand)
            },
            onExit,
        )
        "president" -> PresidentScreen(
            rememberMatch(config) {
                MatchController(
                    PresidentRules, config, localSeat, PresidentAi,
                    roundOver = { it.phase == PresidentPhase.ROUND_OVER }, advance = PresidentAdvanceRound,
                )
            },
            onExit,
        )
    }
}

@Composable
private fun <S : Any, M : Any> rememberMatch(config: TableConfig, create: () -> MatchController<S, M>): MatchController<S, M> {
    val controller = remember(config) { create() }
    DisposableEffect(controller) { onDispose { controller.close() } }
    return controller
}
