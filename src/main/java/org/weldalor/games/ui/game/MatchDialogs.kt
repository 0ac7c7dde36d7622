package org.weldalor.games.ui.game

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import org.weldalor.games.net.MatchController

/** Leaves the match for good: the controller stops, then the dialog returns to the menu. */
internal class LeaveMatchAction(private val controller: MatchController<*, *>) : () -> Unit {
    override fun invoke() = controller.abandon()
}

/** Tells that the table was left ([message]); one button leaves the match for the menu, [onDismiss] (if any) plays on. */
@Composable
internal fun LeftTableDialog(message: String, onExit: () -> Unit, onLeave: () -> Unit, onDismiss: (() -> Unit)? = null) {
    AlertDialog(
        onDismissRequest = {},
        title = { Text("The table was left") },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = { onLeave(); onExit() }) { Text("Back to the menu") } },
        dismissButton = onDismiss?.let { { TextButton(onClick = it) { Text("Play on") } } },
    )
}

/** Asks before leaving a match midway. */
@Composable
internal fun EndGameDialog(onExit: () -> Unit, onCancel: () -> Unit) {
    AlertDialog(
        onDismissRequest = onCancel,
        title = { Text("Leave this game?") },
        text = { Text("The match ends and is not kept.") },
        confirmButton = { TextButton(onClick = onExit) { Text("Leave") } },
        dismissButton = { TextButton(onClick = onCancel) { Text("Keep playing") } },
    )
}

/** The end of a match: [title] and [text], and the way back to the menu. */
@Composable
internal fun OutcomeDialog(title: String, text: String, onExit: () -> Unit) {
    AlertDialog(
        onDismissRequest = {},
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = { TextButton(onClick = ExitAction(onExit)) { Text("Back to the menu") } },
    )
}
