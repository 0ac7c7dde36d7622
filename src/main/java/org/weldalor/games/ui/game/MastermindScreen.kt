/*
 * Shows a two-half Mastermind match in which the local player builds a code peg by peg in a local
 * list. The Guess or Set code button hands the list to the controller once it holds options.length
 * pegs. Past guesses are listed with their black and white counts, and the maker sees the secret
 * while the other side breaks it. After the game, the result dialog can be set aside to look at
 * the board.
 */
package org.weldalor.games.ui.game

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.mastermind.MastermindMove
import org.weldalor.games.game.mastermind.MastermindPhase
import org.weldalor.games.game.mastermind.MastermindRules
import org.weldalor.games.game.mastermind.MastermindState
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.PrimaryAction
import org.weldalor.games.ui.theme.feltGreenDark

/**
 * Indexed by colour number. Only the first options.colours entries are offered as buttons, and
 * Pegs draws any index outside the list, such as -1, in black.
 */
private val pegColours = listOf(0xFFD32F2F, 0xFF1976D2, 0xFF43A047, 0xFFFBC02D, 0xFF8E24AA, 0xFFF57C00, 0xFFFFFFFF, 0xFF6D4C41)
    .map { Color(it) }

@Composable
internal fun MastermindScreen(controller: MatchController<MastermindState, MastermindMove>, onExit: () -> Unit) {
    val current by controller.state.collectAsState()
    val legal by controller.legalMoves.collectAsState()
    val notice by controller.notice.collectAsState()
    val over = controller.abandoned.collectAsState().value
    // The code being built, as colour indices. It is a state list, so each added peg recomposes
    // the row.
    val building = remember { mutableStateListOf<Int>() }
    val confirmingEnd = remember { mutableStateOf(false) }
    val dismissed = remember { mutableStateOf(false) }
    val setting = current.phase == MastermindPhase.SETTING
    BackHandler(onBack = MastermindShowConfirm(confirmingEnd))
    // Registered after the first handler and enabled only while the table is left, so in that
    // state it takes Back instead of the leave prompt.
    BackHandler(over != null, MastermindDismissAbandoned2(controller))
    Column(
        Modifier.fillMaxSize().background(feltGreenDark).padding(12.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // half counts from 0, so the label reads 1 or 2.
        Text("Mastermind · half ${current.half + 1} of 2", style = MaterialTheme.typography.titleLarge)
        Text(
            when {
                current.phase == MastermindPhase.GAME_OVER -> "Game over"
                // An empty legal list means another seat is acting. The maker is named while the
                // code is being set, and the breaker while guessing.
                legal.isEmpty() -> current.names[if (setting) current.maker else current.breaker] +
                    if (setting) " sets a code" else " is guessing"
                setting -> "Set your code"
                else -> "Your guess ${current.guesses.size + 1} of ${current.options.maxGuesses}"
            },
        )
        // Outside the setting phase, the maker sees their own code above the guesses.
        if (!setting && current.maker == controller.localSeat) Row { Text("Your code  "); Pegs(current.secret) }
        current.guesses.forEach {
            Row(verticalAlignment = Alignment.CenterVertically) { Pegs(it.code); Text("  ● ${it.black}  ○ ${it.white}") }
        }
        if (legal.isNotEmpty()) {
            // Pads the built code with -1 holes up to the code length; for example, 2 pegs of 4
            // give [a, b, -1, -1].
            Pegs(building + List(current.options.length - building.size) { -1 })
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                pegColours.take(current.options.colours).forEachIndexed { i, colour ->
                    Box(
                        Modifier.size(36.dp).clip(CircleShape).background(colour).testTag("colour $i")
                            .clickable { if (building.size < current.options.length) building += i },
                    )
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The submit button stays disabled until every hole is filled.
                PrimaryAction(if (setting) "Set code" else "Guess", MastermindSubmitGuess(controller, building), enabled = building.size == current.options.length)
                PrimaryAction("Clear", { building.clear() })
            }
        }
        notice?.let { Text(it) }
        if (current.phase == MastermindPhase.GAME_OVER) PrimaryAction("Back to the menu", onExit)
        else PrimaryAction("Leave", MastermindShowConfirm(confirmingEnd))
    }
    // At most one dialog shows: a left table first, then the leave prompt, then the result until
    // it is set aside.
    if (over != null) {
        LeftTableDialog(over, onExit, LeaveMatchAction(controller), MastermindDismissAbandoned1(controller))
    } else if (confirmingEnd.value) {
        EndGameDialog(onExit, MastermindHideConfirm1(confirmingEnd))
    } else if (current.phase == MastermindPhase.GAME_OVER && !dismissed.value) {
        val winner = MastermindRules.winner(current)
        // A used count above maxGuesses marks a code that was never broken; for example, with 10
        // allowed, 11 reads not broken.
        val tally = current.used.mapIndexed { seat, n ->
            "${current.names[seat]}: " + if (n > current.options.maxGuesses) "not broken" else "$n guesses"
        }
        // Only the dismissed flag hides this dialog, and both a tap outside and See the board use
        // the same handler built over that flag.
        AlertDialog(
            onDismissRequest = MastermindResultDismiss(dismissed),
            title = { Text(if (winner == null) "A tie" else "${current.names[winner]} wins") },
            text = { Text(tally.joinToString("\n")) },
            confirmButton = { TextButton(onClick = ExitAction(onExit)) { Text("Back to the menu") } },
            dismissButton = { TextButton(onClick = MastermindResultDismiss(dismissed)) { Text("See the board") } },
        )
    }
}

/** -1 is a hole still to fill. */
@Composable
private fun Pegs(code: List<Int>) {
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // getOrElse draws an out-of-range index in black instead of throwing.
        code.forEach { Box(Modifier.size(22.dp).clip(CircleShape).background(pegColours.getOrElse(it) { Color.Black })) }
    }
}
