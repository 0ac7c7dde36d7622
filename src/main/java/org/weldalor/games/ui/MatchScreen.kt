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
import org.weldalor.games.game.cribbage.CribbageAi
import org.weldalor.games.game.cribbage.CribbageRules
import org.weldalor.games.game.engine.TableConfig
import org.weldalor.games.game.freecell.FreeCellRules
import org.weldalor.games.game.golf.GolfAi
import org.weldalor.games.game.golf.GolfRules
import org.weldalor.games.game.mastermind.MastermindAi
import org.weldalor.games.game.mastermind.MastermindRules
import org.weldalor.games.game.hearts.HeartsAi
import org.weldalor.games.game.hearts.HeartsRules
import org.weldalor.games.game.morris.MorrisAi
import org.weldalor.games.game.morris.MorrisRules
import org.weldalor.games.game.euchre.EuchreAi
import org.weldalor.games.game.euchre.EuchrePhase
import org.weldalor.games.game.euchre.EuchreRules
import org.weldalor.games.game.kaiser.KaiserAi
import org.weldalor.games.game.kaiser.KaiserPhase
import org.weldalor.games.game.kaiser.KaiserRules
import org.weldalor.games.game.pegsolitaire.PegSolitaireAi
import org.weldalor.games.game.pegsolitaire.PegSolitaireRules
import org.weldalor.games.game.pyramid.PyramidRules
import org.weldalor.games.game.klondike.KlondikeRules
import org.weldalor.games.game.spider.SpiderRules
import org.weldalor.games.game.sequence.SequenceAi
import org.weldalor.games.game.sequence.SequenceRules
import org.weldalor.games.game.yahtzee.YahtzeeAi
import org.weldalor.games.game.yahtzee.YahtzeeRules
import org.weldalor.games.game.wizard.WizardAi
import org.weldalor.games.game.wizard.WizardRules
import org.weldalor.games.game.president.PresidentAi
import org.weldalor.games.game.president.PresidentPhase
import org.weldalor.games.game.president.PresidentRules
import org.weldalor.games.game.pirates.PiratesAi
import org.weldalor.games.game.pirates.PiratesRules
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.game.BackgammonScreen
import org.weldalor.games.ui.game.CheckersScreen
import org.weldalor.games.ui.game.ChessScreen
import org.weldalor.games.ui.game.CrazyEightsScreen
import org.weldalor.games.ui.game.FreeCellScreen
import org.weldalor.games.ui.game.GolfScreen
import org.weldalor.games.ui.game.MastermindScreen
import org.weldalor.games.ui.game.HeartsScreen
import org.weldalor.games.ui.game.MorrisScreen
import org.weldalor.games.ui.game.CribbageScreen
import org.weldalor.games.ui.game.KaiserScreen
import org.weldalor.games.ui.game.PegSolitaireScreen
import org.weldalor.games.ui.game.PyramidScreen
import org.weldalor.games.ui.game.KlondikeScreen
import org.weldalor.games.ui.game.SpiderScreen
import org.weldalor.games.ui.game.SequenceScreen
import org.weldalor.games.ui.game.YahtzeeScreen
import org.weldalor.games.ui.game.WizardScreen
import org.weldalor.games.ui.game.EuchreScreen
import org.weldalor.games.ui.game.TRICK_HOLD_MILLIS
import org.weldalor.games.ui.game.PresidentScreen
import org.weldalor.games.ui.game.PiratesScreen

/** [config]'s match; leaving closes its controller. */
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
        "chess" -> ChessScreen(rememberMatch(config) { MatchController(ChessRules, config, localSeat, ChessAi) }, onExit)
        "morris" -> MorrisScreen(rememberMatch(config) { MatchController(MorrisRules, config, localSeat, MorrisAi) }, onExit)
        "pirates" -> PiratesScreen(rememberMatch(config) { MatchController(PiratesRules, config, localSeat, PiratesAi) }, onExit)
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
        "golf" -> GolfScreen(
            rememberMatch(config) {
                MatchController(GolfRules, config, localSeat, GolfAi, roundOver = GolfHoleOverCheck, advance = GolfAdvanceHole)
            },
            onExit,
        )
        "klondike" -> KlondikeScreen(rememberMatch(config) { MatchController(KlondikeRules, config, localSeat, FirstLegalMove()) }, onExit)
        "spider" -> SpiderScreen(rememberMatch(config) { MatchController(SpiderRules, config, localSeat, FirstLegalMove()) }, onExit)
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
        "wizard" -> WizardScreen(
            rememberMatch(config) {
                MatchController(
                    WizardRules, config, localSeat, WizardAi,
                    roundOver = WizardRoundOverCheck, advance = WizardAdvanceRound, pauseAfter = WizardTrickPause,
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
        "cribbage" -> CribbageScreen(
            rememberMatch(config) {
                MatchController(CribbageRules, config, localSeat, CribbageAi, roundOver = CribbageShowCheck, advance = CribbageAdvanceHand)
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
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner, controller) {
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) controller.resync() }
        owner.lifecycle.addObserver(observer)
        StartMatchObserverDisposable(owner, observer)
    }
    return controller
}
