package org.weldalor.games.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import org.weldalor.games.game.checkers.CheckersAi
import org.weldalor.games.game.checkers.CheckersRules
import org.weldalor.games.game.crazyeights.CrazyEightsAi
import org.weldalor.games.game.crazyeights.CrazyEightsRules
import org.weldalor.games.game.engine.TableConfig
import org.weldalor.games.game.euchre.EuchreAi
import org.weldalor.games.game.euchre.EuchrePhase
import org.weldalor.games.game.euchre.EuchreRules
import org.weldalor.games.game.kaiser.KaiserAi
import org.weldalor.games.game.kaiser.KaiserPhase
import org.weldalor.games.game.kaiser.KaiserRules
import org.weldalor.games.game.pegsolitaire.PegSolitaireAi
import org.weldalor.games.game.pegsolitaire.PegSolitaireRules
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.game.CheckersScreen
import org.weldalor.games.ui.game.CrazyEightsScreen
import org.weldalor.games.ui.game.EuchreScreen
import org.weldalor.games.ui.game.KaiserScreen
import org.weldalor.games.ui.game.PegSolitaireScreen
import org.weldalor.games.ui.game.TRICK_HOLD_MILLIS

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
        "euchre" -> EuchreScreen(
            rememberMatch(config) {
                MatchController(
                    EuchreRules, config, localSeat, EuchreAi,
                    roundOver = { it.phase == EuchrePhase.HAND_OVER }, advance = EuchreAdvanceHand,
                    pauseAfter = { if (it.trick.isEmpty() && it.last.isNotEmpty()) TRICK_HOLD_MILLIS else 0 },
                )
            },
            onExit,
        )
        "kaiser" -> KaiserScreen(
            rememberMatch(config) {
                MatchController(
                    KaiserRules, config, localSeat, KaiserAi,
                    roundOver = { it.phase == KaiserPhase.HAND_OVER }, advance = KaiserAdvanceHand,
                    pauseAfter = { if (it.trick.isEmpty() && it.last.isNotEmpty()) TRICK_HOLD_MILLIS else 0 },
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
