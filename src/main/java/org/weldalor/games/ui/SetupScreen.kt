/*
 * Prepares one game before play. It shows the game's option choosers, a player count when the game
 * allows a range, and a name field. From there it starts either an offline match or a hosted
 * online table. On every composition, gameOptions both draws the choosers and returns the chosen
 * options as JSON. That string is what OfflinePlayAction and HostOnlineAction receive, so options
 * travel as serialized text rather than typed objects.
 */
package org.weldalor.games.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.serialization.encodeToString
import org.weldalor.games.game.GameDescriptor
import org.weldalor.games.game.backgammon.BackgammonLevel
import org.weldalor.games.game.backgammon.BackgammonOptions
import org.weldalor.games.game.checkers.CheckersLevel
import org.weldalor.games.game.checkers.CheckersOptions
import org.weldalor.games.game.chess.ChessLevel
import org.weldalor.games.game.chess.ChessOptions
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.TableConfig
import org.weldalor.games.game.mastermind.MastermindLevel
import org.weldalor.games.game.hearts.HeartsOptions
import org.weldalor.games.game.morris.MorrisLevel
import org.weldalor.games.game.morris.MorrisOptions
import org.weldalor.games.game.pegsolitaire.PegBoard
import org.weldalor.games.game.pegsolitaire.PegGoal
import org.weldalor.games.game.pegsolitaire.PegSolitaireOptions
import org.weldalor.games.game.pyramid.PyramidOptions
import org.weldalor.games.game.spider.SpiderOptions
import org.weldalor.games.game.sequence.SequenceOptions
import org.weldalor.games.game.tayu.TayuOptions
import org.weldalor.games.net.LobbyController
import org.weldalor.games.game.wizard.WizardOptions
import org.weldalor.games.game.pirates.PiratesLevel

@Composable
internal fun SetupScreen(game: GameDescriptor, lobby: LobbyController, savedName: String, onPlayOffline: (TableConfig, Int) -> Unit) {
    // Keyed on savedName, so a new saved name replaces anything typed here.
    var name by remember(savedName) { mutableStateOf(savedName) }
    // Starts at the fewest players. The chooser only appears when maxPlayers is larger.
    var seats by remember { mutableStateOf(game.minPlayers) }
    // false stands for Bulgars and true for Pirates, matching the chooser labels.
    val pirates = remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Spacing.md),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        Text(game.title, style = MaterialTheme.typography.headlineMedium)
        Text(game.blurb)
        // Called on every composition, so optionsJson always reflects the choosers' current state.
        val optionsJson = gameOptions(game.id)
        // Only Pirates offers a side. Play offline receives 1 for Pirates and 0 for Bulgars, while
        // Host online does not receive it.
        if (game.id == "pirates") Chooser("Your side", listOf(false, true), pirates.value, { if (it) "Pirates" else "Bulgars" }, PlayPiratesUpdater(pirates))
        if (game.maxPlayers > game.minPlayers) {
            // For a game of 2 to 4 players this offers 2, 3 and 4. Cribbage labels come from
            // CribbagePlayerCountLabel.
            Chooser("Players", (game.minPlayers..game.maxPlayers).toList(), seats, { if (game.id == "cribbage") CribbagePlayerCountLabel(it) else "$it" }) { seats = it }
        }
        OutlinedTextField(name, { name = it }, label = { Text("Your name") }, singleLine = true)
        // Built anew each composition, so it carries the current seats, name and side.
        PrimaryAction("Play offline", OfflinePlayAction(onPlayOffline, game, optionsJson, seats, name, if (pirates.value) 1 else 0))
        // Only multi-player games can be hosted. The lambda forwards the value HostOnlineAction
        // supplies, together with the current seats and name.
        if (game.maxPlayers > 1) PrimaryAction("Host online", HostOnlineAction({ lobby.host(game, it, seats, name) }, optionsJson))
    }
}

/** [choose] shows one game's choosers; returns its options, at first the defaults, as JSON. */
@Composable
private inline fun <reified T> options(updater: (MutableState<T>) -> (T) -> Unit, choose: @Composable (T, (T) -> Unit) -> Unit): String {
    // "{}" decodes to T with every property at its declared default, so each options class needs a
    // default for every property or decoding fails. remember has no key, but each branch of
    // gameOptions is a separate call site with its own state.
    val state = remember { mutableStateOf(GameJson.decodeFromString<T>("{}")) }
    choose(state.value, updater(state))
    // Re-encoded on every composition, so the returned JSON follows each pick at once.
    return GameJson.encodeToString(state.value)
}

/** Returns the options as JSON. */
@Composable
private fun gameOptions(gameId: String): String = when (gameId) {
    "peg-solitaire" -> options(::PegSolitaireOptionsUpdater) { o, update ->
        // A new board starts from its own default hole.
        Chooser("Board", PegBoard.entries, o.board, PegBoard::label) { update(PegSolitaireOptions(it, o.goal)) }
        // copy keeps the chosen board and changes only the goal.
        Chooser("Goal", PegGoal.entries, o.goal, PegGoal::label) { update(o.copy(goal = it)) }
    }
    "checkers" -> options(::CheckersOptionsUpdater) { o, update ->
        Chooser("Level", CheckersLevel.entries, o.level, CheckersLevelLabel) { update(CheckersOptions(it)) }
    }
    "chess" -> {
        // Chess does not use options because the side is held apart from ChessOptions and merged
        // in at encoding. The explicit serializer replaces the reified lookup.
        val state = remember { mutableStateOf(ChessOptions()) }
        val white = remember { mutableStateOf(true) }
        val update = ChessOptionsUpdater(state)
        Chooser("Level", ChessLevel.entries, state.value.level, ChessLevelLabel) { update(state.value.copy(level = it)) }
        Chooser("Your side", listOf(true, false), white.value, ChessColorLabel, PlayWhiteUpdater(white))
        // playWhite is overwritten from the side chooser on every encoding, so any playWhite kept
        // in state has no effect on the result.
        GameJson.encodeToString(ChessOptions.serializer(), state.value.copy(playWhite = white.value))
    }
    "morris" -> options(::MorrisOptionsUpdater) { o, update ->
        Chooser("Level", MorrisLevel.entries, o.level, MorrisLevel::label) { update(MorrisOptions(it)) }
    }
    "crazy-eights" -> options(::CrazyEightsOptionsUpdater) { o, update ->
        Chooser("Hand size", listOf(0, 5, 7, 8), o.handSize, CrazyEightsStandardLabel) { update(o.copy(handSize = it)) }
        // Each pick goes through copy, so the other Crazy Eights fields keep their values.
        Chooser("Draws before passing", listOf(1, 2, 3), o.maxDraws, CrazyEightsCountLabel) { update(o.copy(maxDraws = it)) }
        Chooser("Target score", listOf(50, 100, 200, 500), o.target, CrazyEightsIntLabel) { update(o.copy(target = it)) }
    }
    "sequence" -> options(::SequenceOptionsUpdater) { o, update ->
        Chooser("Sequences to win", listOf(1, 2, 3), o.sequences, { "$it" }) { update(SequenceOptions(it)) }
    }
    "mastermind" -> options(::MastermindOptionsUpdater) { o, update ->
        Chooser("Level", MastermindLevel.entries, o.level, MastermindLevelLabel) { update(o.copy(level = it)) }
        Chooser("Colours", (4..8).toList(), o.colours, MastermindCountLabel) { update(o.copy(colours = it)) }
        Chooser("Pegs", (3..6).toList(), o.length, MastermindCountLabel) { update(o.copy(length = it)) }
        Chooser("Repeated colours", listOf(true, false), o.allowDuplicates, { if (it) "Allowed" else "Not allowed" }) {
            update(o.copy(allowDuplicates = it))
        }
        Chooser("Guesses", listOf(8, 10, 12), o.maxGuesses, MastermindGuessesLabel) { update(o.copy(maxGuesses = it)) }
        // Recomputed from the current options on each composition, so the count changes with every
        // pick.
        Text("${o.codeSpace()} possible codes")
    }
    "pyramid" -> options(::PyramidOptionsUpdater) { o, update ->
        Chooser("Redeals", listOf(0, 1, 2), o.redeals, { "$it" }) { update(PyramidOptions(it)) }
    }
    "klondike" -> options(::KlondikeOptionsUpdater) { o, update ->
        Chooser("Draw", listOf(1, 3), o.drawCount, KlondikeAtATimeLabel) { update(o.copy(drawCount = it)) }
        // null is one of the offered values, so redeals is nullable and KlondikePassesLabel must
        // label null as well.
        Chooser("Redeals", listOf(null, 0, 1, 2), o.redeals, KlondikePassesLabel) { update(o.copy(redeals = it)) }
    }
    "spider" -> options(::SpiderOptionsUpdater) { o, update ->
        Chooser("Suits", listOf(1, 2, 4), o.suits, { "$it" }) { update(SpiderOptions(it)) }
    }
    "hearts" -> options(::HeartsOptionsUpdater) { o, update ->
        Chooser("Game ends at", listOf(50, 75, 100), o.target, HeartsPointsLabel) { update(HeartsOptions(it)) }
    }
    "backgammon" -> options(::BackgammonOptionsUpdater) { o, update ->
        Chooser("Level", BackgammonLevel.entries, o.level, BackgammonLevelLabel) { update(BackgammonOptions(it)) }
    }
    "freecell" -> options(::FreeCellOptionsUpdater) { o, update ->
        Chooser("Free cells", (1..6).toList(), o.freeCells, FreeCellCountLabel) { update(o.copy(freeCells = it)) }
        Chooser("Supermoves", listOf(true, false), o.allowSupermoves, { if (it) "On" else "Off" }) { update(o.copy(allowSupermoves = it)) }
    }
    "yahtzee" -> options(::YahtzeeOptionsUpdater) { o, update ->
        Chooser("Yahtzee bonus", listOf(true, false), o.yahtzeeBonus, { if (it) "100 a Yahtzee" else "None" }) {
            update(o.copy(yahtzeeBonus = it))
        }
    }
    "wizard" -> options(::WizardOptionsUpdater) { o, update ->
        Chooser("Dealer's bid", listOf(false, true), o.hook, { if (it) "Not the round's total" else "Any" }) { update(WizardOptions(it)) }
    }
    "golf" -> options(::GolfOptionsUpdater) { o, update ->
        Chooser("Holes", listOf(1, 3, 9), o.holes, GolfHolesLabel) { update(o.copy(holes = it)) }
        Chooser("Cards", listOf(4, 6), o.cards, GolfCardsLabel) { update(o.copy(cards = it)) }
        Chooser("Turned up first", listOf(1, 2), o.reveal, GolfRevealLabel) { update(o.copy(reveal = it)) }
        Chooser("Decks", listOf(1, 2), o.decks, GolfDecksLabel) { update(o.copy(decks = it)) }
    }
    "euchre" -> options(::EuchreOptionsUpdater) { o, update ->
        Chooser("Pack", listOf(24, 28, 32), o.cards, EuchreCardCountLabel) { update(o.copy(cards = it)) }
        Chooser("Game to", listOf(5, 7, 10, 11), o.target, EuchrePointsLabel) { update(o.copy(target = it)) }
    }
    "cribbage" -> options(::CribbageOptionsUpdater) { o, update ->
        Chooser("Target", listOf(61, 121), o.target, CribbageTargetLabel) { update(o.copy(target = it)) }
    }
    "kaiser" -> options(::KaiserOptionsUpdater) { o, update ->
        Chooser("Lowest bid", listOf(5, 6, 7), o.minBid, KaiserBidLabel) { update(o.copy(minBid = it)) }
        Chooser("Game to", listOf(32, 52, 64), o.target, KaiserPointsLabel) { update(o.copy(target = it)) }
    }
    "president" -> options(::PresidentOptionsUpdater) { o, update ->
        Chooser("Rounds", listOf(1, 3, 5, 10), o.rounds, { "$it" }) { update(o.copy(rounds = it)) }
    }
    "tayu" -> options(::TayuOptionsUpdater) { o, update ->
        Chooser("Sets of tiles", (1..3).map(::TayuOptions), o, { "${it.copies}" }, update)
    }
    "pirates" -> options(::PiratesOptionsUpdater) { o, update ->
        Chooser("Level", PiratesLevel.entries, o.level, PiratesLevel::label) { update(o.copy(level = it)) }
        // Each rule choice changes one field via copy, keeping the level and the other rules.
        Chooser("Capture", listOf(true, false), o.captureIsCompulsory, { if (it) "Compulsory" else "Optional" }) { update(o.copy(captureIsCompulsory = it)) }
        Chooser("Bulgars retreat", listOf(false, true), o.bulgarsMayNotRetreat, { if (it) "Never" else "Allowed" }) { update(o.copy(bulgarsMayNotRetreat = it)) }
        Chooser("Plies without progress", listOf(40, 60, 100), o.plyLimitWithoutProgress, { "$it" }) { update(o.copy(plyLimitWithoutProgress = it)) }
    }
    else -> "{}"
}

/**
 * A chip is marked selected by equality with selected, so if selected is not among values, no chip
 * is marked. FlowRow wraps chips onto further lines when they do not fit.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun <T> Chooser(title: String, values: List<T>, selected: T, label: (T) -> String, onPick: (T) -> Unit) {
    Column {
        Text(title, style = MaterialTheme.typography.titleSmall)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(Spacing.sm)) {
            values.forEach { value ->
                FilterChip(selected = value == selected, onClick = { onPick(value) }, label = { Text(label(value)) })
            }
        }
    }
}
