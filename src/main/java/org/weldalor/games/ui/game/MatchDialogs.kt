/*
 * Holds the dialogs shared by the game screens: a notice that the table was left, a leave prompt,
 * a result, and two forwards under other names. LeaveMatchAction stops the controller. The
 * left-table dialog runs onLeave before onExit, so the match is stopped before the screen is left.
 */
package org.weldalor.games.ui.game

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import org.weldalor.games.net.MatchController

/** Stops the controller; the dialog then returns to the menu. */
internal class LeaveMatchAction(private val controller: MatchController<*, *>) : () -> Unit {
    override fun invoke() = controller.abandon()
}

/** [onDismiss], if any, plays on. */
@Composable
internal fun LeftTableDialog(message: String, onExit: () -> Unit, onLeave: () -> Unit, onDismiss: (() -> Unit)? = null) {
    // Without onDismiss, a tap outside does nothing and no Play on button appears, so Back to the
    // menu is the only way out.
    AlertDialog(
        onDismissRequest = onDismiss ?: {},
        title = { Text("The table was left") },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = { onLeave(); onExit() }) { Text("Back to the menu") } },
        dismissButton = onDismiss?.let { { TextButton(onClick = it) { Text("Play on") } } },
    )
}

/** Tells of a lost link or a left seat, if any; Play on dismisses it. */
@Composable
internal fun LeftTableDialog(controller: MatchController<*, *>, onExit: () -> Unit) {
    // Shows nothing while abandoned is null.
    controller.abandoned.collectAsState().value?.let { LeftTableDialog(it, onExit, LeaveMatchAction(controller), DismissAbandonedAction(controller)) }
}

/**
 * onDismiss defaults to onCancel, so a tap outside counts as Keep playing. Leave calls onExit
 * alone and does not abandon the controller.
 */
@Composable
internal fun EndGameDialog(onExit: () -> Unit, onCancel: () -> Unit, onDismiss: () -> Unit = onCancel) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Leave this game?") },
        text = { Text("The match ends and is not kept.") },
        confirmButton = { TextButton(onClick = onExit) { Text("Leave") } },
        dismissButton = { TextButton(onClick = onCancel) { Text("Keep playing") } },
    )
}

/**
 * See the board appears only when onDismiss is given.
 */
@Composable
internal fun OutcomeDialog(title: String, text: String, onExit: () -> Unit, onDismiss: (() -> Unit)? = null) {
    AlertDialog(
        onDismissRequest = EmptyDialogAction,
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = { TextButton(onClick = ExitAction(onExit)) { Text("Back to the menu") } },
        dismissButton = onDismiss?.let { { TextButton(onClick = it) { Text("See the board") } } },
    )
}

/**
 * Unlike LeftTableDialog, onDismiss is required here, so Play on is always offered.
 */
@Composable
internal fun LeftFieldDialog(message: String, onExit: () -> Unit, onLeave: () -> Unit, onDismiss: () -> Unit) = LeftTableDialog(message, onExit, onLeave, onDismiss)

@Composable
internal fun LeaveFieldDialog(onExit: () -> Unit, onCancel: () -> Unit) = EndGameDialog(onExit, onCancel)
