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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import org.weldalor.games.game.GameDescriptor
import org.weldalor.games.game.backgammon.BackgammonLevel
import org.weldalor.games.game.backgammon.BackgammonOptions
import org.weldalor.games.game.checkers.CheckersLevel
import org.weldalor.games.game.checkers.CheckersOptions
import org.weldalor.games.game.chess.ChessLevel
import org.weldalor.games.game.chess.ChessOptions
import org.weldalor.games.game.crazyeights.CrazyEightsOptions
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.freecell.FreeCellOptions
import org.weldalor.games.game.engine.TableConfig
import org.weldalor.games.game.mastermind.MastermindLevel
import org.weldalor.games.game.mastermind.MastermindOptions
import org.weldalor.games.game.hearts.HeartsOptions
import org.weldalor.games.game.pegsolitaire.PegBoard
import org.weldalor.games.game.pegsolitaire.PegGoal
import org.weldalor.games.game.pegsolitaire.PegSolitaireOptions
import org.weldalor.games.game.pyramid.PyramidOptions
import org.weldalor.games.game.sequence.SequenceOptions
import org.weldalor.games.game.yahtzee.YahtzeeOptions
import org.weldalor.games.net.LobbyController

/** A game's setup: its options, the seat count where the game allows a choice, the player's name; offline or hosted on the LAN. */
@Composable
internal fun SetupScreen(game: GameDescriptor, lobby: LobbyController, onPlayOffline: (TableConfig, Int) -> Unit) {
    var name by remember { mutableStateOf("Player") }
    var seats by remember { mutableStateOf(game.minPlayers) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Spacing.md),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        Text(game.title, style = MaterialTheme.typography.headlineMedium)
        Text(game.blurb)
        val optionsJson = gameOptions(game.id)
        if (game.maxPlayers > game.minPlayers) {
            Chooser("Players", (game.minPlayers..game.maxPlayers).toList(), seats, { "$it" }) { seats = it }
        }
        OutlinedTextField(name, { name = it }, label = { Text("Your name") }, singleLine = true)
        PrimaryAction("Play offline", OfflinePlayAction(onPlayOffline, game, optionsJson, seats, name, 0))
        if (game.maxPlayers > 1) PrimaryAction("Host online", HostOnlineAction({ lobby.host(game, it, seats, name) }, optionsJson))
    }
}

/** Shows the game's own options and returns them as JSON. */
@Composable
private fun gameOptions(gameId: String): String = when (gameId) {
    "peg-solitaire" -> {
        val state = remember { mutableStateOf(PegSolitaireOptions()) }
        val update = PegSolitaireOptionsUpdater(state)
        // A new board starts from its own default hole, since the old one may not be on it.
        Chooser("Board", PegBoard.entries, state.value.board, PegBoard::label) { update(PegSolitaireOptions(it, state.value.goal)) }
        Chooser("Goal", PegGoal.entries, state.value.goal, PegGoal::label) { update(state.value.copy(goal = it)) }
        GameJson.encodeToString(PegSolitaireOptions.serializer(), state.value)
    }
    "checkers" -> {
        val state = remember { mutableStateOf(CheckersOptions()) }
        val update = CheckersOptionsUpdater(state)
        Chooser("Level", CheckersLevel.entries, state.value.level, CheckersLevelLabel) { update(CheckersOptions(it)) }
        GameJson.encodeToString(CheckersOptions.serializer(), state.value)
    }
    "chess" -> {
        val state = remember { mutableStateOf(ChessOptions()) }
        val white = remember { mutableStateOf(true) }
        val update = ChessOptionsUpdater(state)
        Chooser("Level", ChessLevel.entries, state.value.level, ChessLevelLabel) { update(state.value.copy(level = it)) }
        Chooser("Your side", listOf(true, false), white.value, ChessColorLabel, PlayWhiteUpdater(white))
        GameJson.encodeToString(ChessOptions.serializer(), state.value.copy(playWhite = white.value))
    }
    "crazy-eights" -> {
        val state = remember { mutableStateOf(CrazyEightsOptions()) }
        val update = CrazyEightsOptionsUpdater(state)
        Chooser("Hand size", listOf(0, 5, 7, 8), state.value.handSize, CrazyEightsStandardLabel) { update(state.value.copy(handSize = it)) }
        Chooser("Draws before passing", listOf(1, 2, 3), state.value.maxDraws, CrazyEightsCountLabel) { update(state.value.copy(maxDraws = it)) }
        Chooser("Target score", listOf(50, 100, 200, 500), state.value.target, CrazyEightsIntLabel) { update(state.value.copy(target = it)) }
        GameJson.encodeToString(CrazyEightsOptions.serializer(), state.value)
    }
    "sequence" -> {
        val state = remember { mutableStateOf(SequenceOptions()) }
        val update = SequenceOptionsUpdater(state)
        Chooser("Sequences to win", listOf(1, 2, 3), state.value.sequences, { "$it" }) { update(SequenceOptions(it)) }
        GameJson.encodeToString(SequenceOptions.serializer(), state.value)
    }
    "mastermind" -> {
        val state = remember { mutableStateOf(MastermindOptions()) }
        val update = MastermindOptionsUpdater(state)
        Chooser("Level", MastermindLevel.entries, state.value.level, MastermindLevelLabel) { update(state.value.copy(level = it)) }
        Chooser("Colours", (4..8).toList(), state.value.colours, MastermindOptionsLabel1) { update(state.value.copy(colours = it)) }
        Chooser("Pegs", (3..6).toList(), state.value.length, MastermindOptionsLabel1) { update(state.value.copy(length = it)) }
        Chooser("Repeated colours", listOf(true, false), state.value.allowDuplicates, { if (it) "Allowed" else "Not allowed" }) {
            update(state.value.copy(allowDuplicates = it))
        }
        Chooser("Guesses", listOf(8, 10, 12), state.value.maxGuesses, MastermindOptionsLabel2) { update(state.value.copy(maxGuesses = it)) }
        GameJson.encodeToString(MastermindOptions.serializer(), state.value)
    }
    "pyramid" -> {
        val state = remember { mutableStateOf(PyramidOptions()) }
        val update = PyramidOptionsUpdater(state)
        Chooser("Redeals", listOf(0, 1, 2), state.value.redeals, { "$it" }) { update(PyramidOptions(it)) }
        GameJson.encodeToString(PyramidOptions.serializer(), state.value)
    }
    "hearts" -> {
        val state = remember { mutableStateOf(HeartsOptions()) }
        val update = HeartsOptionsUpdater(state)
        Chooser("Game ends at", listOf(50, 75, 100), state.value.target, HeartsPointsLabel) { update(HeartsOptions(it)) }
        GameJson.encodeToString(HeartsOptions.serializer(), state.value)
    }
    "backgammon" -> {
        val state = remember { mutableStateOf(BackgammonOptions()) }
        val update = BackgammonOptionsUpdater(state)
        Chooser("Level", BackgammonLevel.entries, state.value.level, BackgammonLevelLabel) { update(BackgammonOptions(it)) }
        GameJson.encodeToString(BackgammonOptions.serializer(), state.value)
    }
    "freecell" -> {
        val state = remember { mutableStateOf(FreeCellOptions()) }
        val update = FreeCellOptionsUpdater(state)
        Chooser("Free cells", (1..6).toList(), state.value.freeCells, FreeCellCountLabel) { update(state.value.copy(freeCells = it)) }
        Chooser("Supermoves", listOf(true, false), state.value.allowSupermoves, { if (it) "On" else "Off" }) { update(state.value.copy(allowSupermoves = it)) }
        GameJson.encodeToString(FreeCellOptions.serializer(), state.value)
    }
    "yahtzee" -> {
        val state = remember { mutableStateOf(YahtzeeOptions()) }
        val update = YahtzeeOptionsUpdater(state)
        Chooser("Yahtzee bonus", listOf(true, false), state.value.yahtzeeBonus, { if (it) "100 a Yahtzee" else "None" }) {
            update(state.value.copy(yahtzeeBonus = it))
        }
        GameJson.encodeToString(YahtzeeOptions.serializer(), state.value)
    }
    else -> "{}"
}

/** One option: its [title] and a chip per value, the [selected] one marked. */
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
