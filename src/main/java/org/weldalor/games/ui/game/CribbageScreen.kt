/*
 * Draws a cribbage table. CribbageScreen collects the match state and legal moves from the
 * controller, and keeps the cards picked for laying away in `chosen`. It passes all of these to
 * CribbageScreenContent, which draws inside a BoxWithConstraints that takes the remaining height.
 * The helpers below each draw one part of the table from the same state and local seat: scores,
 * starter and pile, status, lay-away controls, hand and the show. `chosen` is local UI state only;
 * the controller learns about a lay-away only through submitted moves.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cribbage.CribbageMove
import org.weldalor.games.game.cribbage.CribbagePhase
import org.weldalor.games.game.cribbage.CribbageState
import org.weldalor.games.game.cribbage.PegCard
import org.weldalor.games.game.cribbage.cribbageCardOrder
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.PrimaryAction
import org.weldalor.games.ui.common.CardBackView
import org.weldalor.games.ui.common.PlayingCardView

@Composable
internal fun CribbageScreen(controller: MatchController<CribbageState, CribbageMove>, onExit: () -> Unit) = LeavableTable(controller, onExit) {
    val current by controller.state.collectAsState()
    // The selection survives recomposition, and starts empty each time the screen enters
    // composition.
    val chosen = remember { mutableStateOf(emptySet<Card>()) }
    // Legal moves stay wrapped as State, so CribbageScreenContent reads their current value when
    // it draws.
    val content = CribbageScreenContent(current, controller.localSeat, onExit, chosen, controller, controller.legalMoves.collectAsState())
    BoxWithConstraints(Modifier.weight(1f)) { content(this) }
}

/**
 * Builds one label per side: it joins the seats for which side(seat) returns that side's index,
 * then appends the side's score, for example "You & North: 12".
 */
private fun CribbageState.sides(localSeat: Int) = scores.indices.map { side ->
    names.indices.filter { side(it) == side }.joinToString(" & ") { names.seatLabel(it, localSeat) } + ": " + scores[side]
}

@Composable
internal fun PegBoard(current: CribbageState, localSeat: Int) {
    // Joins every side's label and appends the target score, as in "You: 12 · East: 9 · to 121".
    Text(current.sides(localSeat).joinToString(" · ") + " · to ${current.options.target}")
}

/** The starter is face down until all have laid away. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun TableArea(current: CribbageState, localSeat: Int, cardWidth: Dp) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        if (current.phase == CribbagePhase.DISCARD) CardBackView(cardWidth = cardWidth) else PlayingCardView(current.starter, cardWidth = cardWidth)
        // The crib belongs to the dealer, so the crib line names the dealer's seat.
        Text(" Starter\n Crib: ${current.names.seatLabel(current.dealer, localSeat)}\n Count ${current.count}", color = Color.White)
        // Cards already pegged this round are drawn at three quarters of the normal width, so the
        // pile stays compact.
        current.pile.forEach { PlayingCardView(it.card, cardWidth = cardWidth * 0.75f) }
    }
}

@Composable
internal fun StatusLine(current: CribbageState, localSeat: Int) = with(current) {
    Text(
        when {
            // While pegging, the turn seat decides between a prompt for the local player and a
            // wait line.
            phase == CribbagePhase.PLAY -> if (turn == localSeat) "Your turn to peg" else "${names[turn]} to peg"
            // More than four cards in the local hand means this player still has to lay away. That
            // is checked before the phase, so the player sees their own prompt instead of the wait
            // line.
            hands[localSeat].size > 4 -> "Lay away to " + if (dealer == localSeat) "your crib" else "${names[dealer]}'s crib"
            // If the phase is still DISCARD but the local hand is down to four, only the other
            // players are still laying away.
            phase == CribbagePhase.DISCARD -> "The others lay away"
            else -> "The show"
        } + "\n" + hands.indices.filter { it != localSeat }.joinToString(" · ") { "${names[it]}: ${hands[it].size} cards" },
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun LayAwayControls(current: CribbageState, localSeat: Int, chosen: Set<Card>, onSubmit: () -> Unit) {
    // When the local hand holds exactly four cards, no lay-away controls are drawn.
    if (current.hands[localSeat].size == 4) return
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Shows the chosen cards through LayAwayLabel, or a prompt with the required count when
        // none are chosen.
        Text(chosen.joinToString(" ", transform = LayAwayLabel).ifEmpty { "Choose ${current.options.layAwaySize}" })
        // The button is enabled only when exactly layAwaySize cards are chosen; fewer or more
        // cards disable it.
        PrimaryAction("Lay away", onSubmit, enabled = chosen.size == current.options.layAwaySize)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun HandRow(current: CribbageState, localSeat: Int, legal: List<CribbageMove>, cardWidth: Dp, chosen: Set<Card>, onTap: (Card) -> Unit) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
        // The hand is drawn in cribbageCardOrder, whatever order the state stores it in.
        current.hands[localSeat].sortedWith(cribbageCardOrder).forEach { card ->
            val ok = legal.isNotEmpty() && current.phase == CribbagePhase.DISCARD || PegCard(card) in legal
            PlayingCardView(
                card, Modifier.testTag("hand"), cardWidth = cardWidth, selected = card in chosen, dimmed = !ok,
                onClick = if (ok) ({ onTap(card) }) else null,
            )
        }
    }
}

/** Each hand from the dealer's left, then the crib. */
@Composable
internal fun ShowDialog(current: CribbageState, localSeat: Int, onContinue: () -> Unit, onExit: () -> Unit) = with(current) {
    val n = names.size
    // Lists the seats starting left of the dealer and ending with the dealer, then n stands for
    // the crib. For example, with n = 3 and dealer = 1 the order is 2, 0, 1, 3. If shows is empty,
    // no hands are listed.
    val order = if (shows.isEmpty()) emptyList() else (1..n).map { (dealer + it) % n } + n
    // Index n picks the crib from `kept + listOf(crib)` and its scoring from shows[n]. A hand that
    // scored nothing shows "nothing".
    val text = order.joinToString("\n", "Starter ${starter.label}\n", "\n") { i ->
        "${if (i < n) names.seatLabel(i, localSeat) else "Crib"} (${(kept + listOf(crib))[i].joinToString(" ") { it.label }}): " +
            shows[i].joinToString(", ") { "${it.label} ${it.points}" }.ifEmpty { "nothing" }
    } + sides(localSeat).joinToString(" · ")
    // At game over, the winner is the side with the highest score; indexOf returns the first side
    // if several tie. Its label is cut before the colon. Otherwise a dialog offers the next hand.
    if (phase == CribbagePhase.GAME_OVER) OutcomeDialog(sides(localSeat)[scores.indexOf(scores.max())].substringBefore(":") + " won", text, onExit)
    else AlertDialog(EmptyDialogAction, { TextButton(onContinue) { Text("Next hand") } }, title = { Text("The show") }, text = { Text(text) })
}
