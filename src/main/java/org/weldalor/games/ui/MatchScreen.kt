/*
 * Turns a table config into a running match. The game id selects a rules object, an AI and
 * optional round hooks, which are handed to a MatchController. That controller is then passed to
 * the game's own screen. rememberMatch ties the controller's life to the composition: it is
 * created once per config and installed as the lobby's rebinder while shown. It is closed and
 * unbound when it leaves, and asked to resync whenever the host lifecycle resumes.
 */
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
import org.weldalor.games.game.engine.GameAi
import org.weldalor.games.game.engine.GameRules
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
import org.weldalor.games.game.tayu.TayuAi
import org.weldalor.games.game.tayu.TayuRules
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
import org.weldalor.games.net.alwaysFalse
import org.weldalor.games.net.discardToNull
import org.weldalor.games.net.zeroLong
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
import org.weldalor.games.ui.game.TayuScreen
import org.weldalor.games.ui.game.YahtzeeScreen
import org.weldalor.games.ui.game.WizardScreen
import org.weldalor.games.ui.game.EuchreScreen
import org.weldalor.games.ui.game.PresidentScreen
import org.weldalor.games.ui.game.PiratesScreen

/** [config]'s match; leaving closes its controller. */
@Composable
internal fun MatchScreen(config: TableConfig, localSeat: Int, env: AppEnv, trickHoldMillis: Long, onExit: () -> Unit) {
    // Local helper, so each branch names only the parts that differ. roundOver, advance and
    // pauseAfter fall back to alwaysFalse, discardToNull and zeroLong. The arguments reach
    // MatchController only on the first composition for a given config, because creation sits
    // inside remember(config). Later values are not seen by that controller. For example, a
    // changed trickHoldMillis captured in the Euchre and Kaiser pause lambdas is not used,
    // although the screens still receive the new value.
    @Composable
    fun <S : Any, M : Any> play(
        rules: GameRules<S, M>,
        ai: GameAi<S, M>,
        roundOver: (S) -> Boolean = alwaysFalse,
        advance: (S) -> S? = discardToNull,
        pauseAfter: (S) -> Long = zeroLong,
    ) = rememberMatch(config, env) { MatchController(rules, config, localSeat, ai, roundOver, advance, pauseAfter) }

    // An id that matches no branch renders nothing and creates no controller. Games played with
    // FirstLegalMove build a new instance on every recomposition, but only the first one is kept.
    // For Euchre and Kaiser the pause is trickHoldMillis when trick is empty and last is not. With
    // a hold of 1500 that state pauses 1500, and every other state 0.
    when (config.gameId) {
        "peg-solitaire" -> PegSolitaireScreen(play(PegSolitaireRules, PegSolitaireAi), onExit)
        "checkers" -> CheckersScreen(play(CheckersRules, CheckersAi), onExit)
        "chess" -> ChessScreen(play(ChessRules, ChessAi), onExit)
        "morris" -> MorrisScreen(play(MorrisRules, MorrisAi), onExit)
        "crazy-eights" -> CrazyEightsScreen(play(CrazyEightsRules, CrazyEightsAi, CrazyEightsRoundOverCheck, CrazyEightsAdvanceRound), onExit)
        "mastermind" -> MastermindScreen(play(MastermindRules, MastermindAi), onExit)
        "freecell" -> FreeCellScreen(play(FreeCellRules, FirstLegalMove()), onExit)
        "golf" -> GolfScreen(play(GolfRules, GolfAi, GolfHoleOverCheck, GolfAdvanceHole), onExit)
        "klondike" -> KlondikeScreen(play(KlondikeRules, FirstLegalMove()), onExit)
        "spider" -> SpiderScreen(play(SpiderRules, FirstLegalMove()), onExit)
        "sequence" -> SequenceScreen(play(SequenceRules, SequenceAi), onExit)
        "tayu" -> TayuScreen(play(TayuRules, TayuAi), onExit)
        "pirates" -> PiratesScreen(play(PiratesRules, PiratesAi), onExit)
        "pyramid" -> PyramidScreen(play(PyramidRules, FirstLegalMove()), onExit)
        "hearts" -> HeartsScreen(play(HeartsRules, HeartsAi, HeartsRoundOverCheck, HeartsAdvanceRound, HeartsTrickPause(trickHoldMillis)), onExit, trickHoldMillis)
        "backgammon" -> BackgammonScreen(play(BackgammonRules, BackgammonAi), onExit)
        "yahtzee" -> YahtzeeScreen(play(YahtzeeRules, YahtzeeAi), onExit)
        "wizard" -> WizardScreen(play(WizardRules, WizardAi, WizardRoundOverCheck, WizardAdvanceRound, WizardTrickPause(trickHoldMillis)), onExit, trickHoldMillis)
        "euchre" -> EuchreScreen(
            play(EuchreRules, EuchreAi, { it.phase == EuchrePhase.HAND_OVER }, EuchreAdvanceHand) { if (it.trick.isEmpty() && it.last.isNotEmpty()) trickHoldMillis else 0 },
            onExit, trickHoldMillis,
        )
        "cribbage" -> CribbageScreen(play(CribbageRules, CribbageAi, CribbageShowCheck, CribbageAdvanceHand), onExit)
        "kaiser" -> KaiserScreen(
            play(KaiserRules, KaiserAi, { it.phase == KaiserPhase.HAND_OVER }, KaiserAdvanceHand) { if (it.trick.isEmpty() && it.last.isNotEmpty()) trickHoldMillis else 0 },
            onExit, trickHoldMillis,
        )
        "president" -> PresidentScreen(play(PresidentRules, PresidentAi, { it.phase == PresidentPhase.ROUND_OVER }, PresidentAdvanceRound), onExit)
    }
}

/**
 * remember(config) keys creation on config equality. An equal config across recompositions keeps
 * the same controller, and a different config builds a new one.
 */
@Composable
private fun <S : Any, M : Any> rememberMatch(
    config: TableConfig,
    env: AppEnv,
    create: () -> MatchController<S, M>,
): MatchController<S, M> {
    val controller = remember(config) { create() }
    // Keyed on the controller. When a new controller replaces the old one, the old effect's
    // disposal clears the rebinder and closes the old controller, and the new effect installs the
    // new one.
    DisposableEffect(controller) {
        env.lobby.rebinder = controller
        MatchLobbyDisposable(env, controller)
    }
    val owner = LocalLifecycleOwner.current
    // Keyed on both owner and controller, so the observer is re-registered if either changes and
    // always targets the current controller.
    DisposableEffect(owner, controller) {
        // A newly added lifecycle observer is brought up to the owner's current state. If the
        // owner is already resumed, resync runs once right at registration, then again on each
        // later resume.
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) controller.resync() }
        owner.lifecycle.addObserver(observer)
        MatchObserverDisposable(owner, observer)
    }
    return controller
}
