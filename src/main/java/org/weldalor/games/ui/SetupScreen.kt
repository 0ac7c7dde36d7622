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
import org.weldalor.games.game.checkers.CheckersLevel
import org.weldalor.games.game.checkers.CheckersOptions
import org.weldalor.games.game.crazyeights.CrazyEightsOptions
import org.weldalor.games.game.cribbage.CribbageOptions
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.TableConfig
import org.weldalor.games.game.pegsolitaire.PegBoard
import org.weldalor.games.game.pegsolitaire.PegGoal
import org.weldalor.games.game.pegsolitaire.PegSolitaireOptions
import org.weldalor.games.game.president.PresidentOptions

/** A game's setup: its options, the seat count where the game allows a choice, the player's name. */
@Composable
internal fun SetupScreen(game: GameDescriptor, onPlayOffline: (TableConfig, Int) -> Unit) {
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
            Chooser("Players", (game.minPlayers..game.maxPlayers).toList(), seats, { if (game.id == "cribbage") CribbagePlayerCountLabel(it) else "$it" }) { seats = it }
        }
        OutlinedTextField(name, { name = it }, label = { Text("Your name") }, singleLine = true)
        PrimaryAction("Play offline", OfflinePlayAction(onPlayOffline, game, optionsJson, seats, name, 0))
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
    "crazy-eights" -> {
        val state = remember { mutableStateOf(CrazyEightsOptions()) }
        val update = CrazyEightsOptionsUpdater(state)
        Chooser("Hand size", listOf(0, 5, 7, 8), state.value.handSize, CrazyEightsStandardLabel) { update(state.value.copy(handSize = it)) }
        Chooser("Draws before passing", listOf(1, 2, 3), state.value.maxDraws, CrazyEightsCountLabel) { update(state.value.copy(maxDraws = it)) }
        Chooser("Target score", listOf(50, 100, 200, 500), state.value.target, CrazyEightsIntLabel) { update(state.value.copy(target = it)) }
        GameJson.encodeToString(CrazyEightsOptions.serializer(), state.value)
    }
    "cribbage" -> {
        val state = remember { mutableStateOf(CribbageOptions()) }
        val update = CribbageOptionsUpdater(state)
        Chooser("Target", listOf(61, 121), state.value.target, CribbageTargetLabel) { update(state.value.copy(target = it)) }
        GameJson.encodeToString(CribbageOptions.serializer(), state.value)
    }
    "president" -> {
        val state = remember { mutableStateOf(PresidentOptions()) }
        val update = PresidentOptionsUpdater(state)
        Chooser("Rounds", listOf(1, 3, 5, 10), state.value.rounds, { "$it" }) { update(state.value.copy(rounds = it)) }
        GameJson.encodeToString(PresidentOptions.serializer(), state.value)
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
