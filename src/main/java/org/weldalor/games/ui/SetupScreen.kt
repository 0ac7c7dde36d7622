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
import org.weldalor.games.game.cribbage.CribbageOptions
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.golf.GolfOptions
import org.weldalor.games.game.freecell.FreeCellOptions
import org.weldalor.games.game.engine.TableConfig
import org.weldalor.games.game.mastermind.MastermindLevel
import org.weldalor.games.game.mastermind.MastermindOptions
import org.weldalor.games.game.hearts.HeartsOptions
import org.weldalor.games.game.morris.MorrisLevel
import org.weldalor.games.game.morris.MorrisOptions
import org.weldalor.games.game.euchre.EuchreOptions
import org.weldalor.games.game.kaiser.KaiserOptions
import org.weldalor.games.game.pegsolitaire.PegBoard
import org.weldalor.games.game.pegsolitaire.PegGoal
import org.weldalor.games.game.pegsolitaire.PegSolitaireOptions
import org.weldalor.games.game.pyramid.PyramidOptions
import org.weldalor.games.game.klondike.KlondikeOptions
import org.weldalor.games.game.spider.SpiderOptions
import org.weldalor.games.game.sequence.SequenceOptions
import org.weldalor.games.game.yahtzee.YahtzeeOptions
import org.weldalor.games.net.LobbyController
import org.weldalor.games.game.wizard.WizardOptions
import org.weldalor.games.game.president.PresidentOptions
import org.weldalor.games.game.pirates.PiratesLevel
import org.weldalor.games.game.pirates.PiratesOptions

@Composable
internal fun SetupScreen(game: GameDescriptor, lobby: LobbyController, savedName: String, onPlayOffline: (TableConfig, Int) -> Unit) {
    var name by remember(savedName) { mutableStateOf(savedName) }
    var seats by remember { mutableStateOf(game.minPlayers) }
    val pirates = remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Spacing.md),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        Text(game.title, style = MaterialTheme.typography.headlineMedium)
        Text(game.blurb)
        val optionsJson = gameOptions(game.id)
        if (game.id == "pirates") Chooser("Your side", listOf(false, true), pirates.value, { if (it) "Pirates" else "Bulgars" }, PlayPiratesUpdater(pirates))
        if (game.maxPlayers > game.minPlayers) {
            Chooser("Players", (game.minPlayers..game.maxPlayers).toList(), seats, { if (game.id == "cribbage") CribbagePlayerCountLabel(it) else "$it" }) { seats = it }
        }
        OutlinedTextField(name, { name = it }, label = { Text("Your name") }, singleLine = true)
        PrimaryAction("Play offline", OfflinePlayAction(onPlayOffline, game, optionsJson, seats, name, if (pirates.value) 1 else 0))
        if (game.maxPlayers > 1) PrimaryAction("Host online", HostOnlineAction({ lobby.host(game, it, seats, name) }, optionsJson))
    }
}

/** Returns the options as JSON. */
@Composable
private fun gameOptions(gameId: String): String = when (gameId) {
    "peg-solitaire" -> {
        val state = remember { mutableStateOf(PegSolitaireOptions()) }
        val update = PegSolitaireOptionsUpdater(state)
        // A new board starts from its own default hole.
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
    "morris" -> {
        val state = remember { mutableStateOf(MorrisOptions()) }
        val update = MorrisOptionsUpdater(state)
        Chooser("Level", MorrisLevel.entries, state.value.level, MorrisLevel::label) { update(MorrisOptions(it)) }
        GameJson.encodeToString(MorrisOptions.serializer(), state.value)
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
    "klondike" -> {
        val state = remember { mutableStateOf(KlondikeOptions()) }
        val update = KlondikeOptionsUpdater(state)
        Chooser("Draw", listOf(1, 3), state.value.drawCount, KlondikeAtATimeLabel) { update(state.value.copy(drawCount = it)) }
        Chooser("Redeals", listOf(null, 0, 1, 2), state.value.redeals, KlondikePassesLabel) { update(state.value.copy(redeals = it)) }
        GameJson.encodeToString(KlondikeOptions.serializer(), state.value)
    }
    "spider" -> {
        val state = remember { mutableStateOf(SpiderOptions()) }
        val update = SpiderOptionsUpdater(state)
        Chooser("Suits", listOf(1, 2, 4), state.value.suits, { "$it" }) { update(SpiderOptions(it)) }
        GameJson.encodeToString(SpiderOptions.serializer(), state.value)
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
    "wizard" -> {
        val state = remember { mutableStateOf(WizardOptions()) }
        val update = WizardOptionsUpdater(state)
        Chooser("Dealer's bid", listOf(false, true), state.value.hook, { if (it) "Not the round's total" else "Any" }) { update(WizardOptions(it)) }
        GameJson.encodeToString(WizardOptions.serializer(), state.value)
    }
    "golf" -> {
        val state = remember { mutableStateOf(GolfOptions()) }
        val update = GolfOptionsUpdater(state)
        Chooser("Holes", listOf(1, 3, 9), state.value.holes, GolfOptionsLabel1) { update(state.value.copy(holes = it)) }
        Chooser("Cards", listOf(4, 6), state.value.cards, GolfOptionsLabel2) { update(state.value.copy(cards = it)) }
        Chooser("Turned up first", listOf(1, 2), state.value.reveal, GolfOptionsLabel3) { update(state.value.copy(reveal = it)) }
        Chooser("Decks", listOf(1, 2), state.value.decks, GolfOptionsLabel4) { update(state.value.copy(decks = it)) }
        GameJson.encodeToString(GolfOptions.serializer(), state.value)
    }
    "euchre" -> {
        val state = remember { mutableStateOf(EuchreOptions()) }
        val update = EuchreOptionsUpdater(state)
        Chooser("Pack", listOf(24, 28, 32), state.value.cards, EuchreCardCountLabel) { update(state.value.copy(cards = it)) }
        Chooser("Game to", listOf(5, 7, 10, 11), state.value.target, EuchrePointsLabel) { update(state.value.copy(target = it)) }
        GameJson.encodeToString(EuchreOptions.serializer(), state.value)
    }
    "cribbage" -> {
        val state = remember { mutableStateOf(CribbageOptions()) }
        val update = CribbageOptionsUpdater(state)
        Chooser("Target", listOf(61, 121), state.value.target, CribbageTargetLabel) { update(state.value.copy(target = it)) }
        GameJson.encodeToString(CribbageOptions.serializer(), state.value)
    }
    "kaiser" -> {
        val state = remember { mutableStateOf(KaiserOptions()) }
        val update = KaiserOptionsUpdater(state)
        Chooser("Lowest bid", listOf(5, 6, 7), state.value.minBid, KaiserOptionsLabel1) { update(state.value.copy(minBid = it)) }
        Chooser("Game to", listOf(32, 52, 64), state.value.target, KaiserPointsLabel) { update(state.value.copy(target = it)) }
        GameJson.encodeToString(KaiserOptions.serializer(), state.value)
    }
    "president" -> {
        val state = remember { mutableStateOf(PresidentOptions()) }
        val update = PresidentOptionsUpdater(state)
        Chooser("Rounds", listOf(1, 3, 5, 10), state.value.rounds, { "$it" }) { update(state.value.copy(rounds = it)) }
        GameJson.encodeToString(PresidentOptions.serializer(), state.value)
    }
    "pirates" -> {
        val state = remember { mutableStateOf(PiratesOptions()) }
        val update = PiratesOptionsUpdater(state)
        Chooser("Level", PiratesLevel.entries, state.value.level, PiratesLevel::label) { update(PiratesOptions(it)) }
        GameJson.encodeToString(PiratesOptions.serializer(), state.value)
    }
    else -> "{}"
}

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
