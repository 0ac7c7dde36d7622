/*
 * Compose screens for the LAN lobby, both laid out by LobbyColumn. The host sees its address, the
 * seats, and Start and Leave buttons. A joiner edits a name and taps one of the discovered tables.
 */
package org.weldalor.games.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import org.weldalor.games.net.LobbyController

@Composable
internal fun HostLobbyScreen(lobby: LobbyController) {
    val seats by lobby.seats.collectAsState()
    val endpoint by lobby.transport.endpoint.collectAsState()
    LobbyColumn("Your table") {
        // Shows the primary address when there is one, otherwise the port. A null endpoint means
        // the table is still opening.
        Text(endpoint?.let { "Address: ${it.primary ?: "port ${it.port}"}" } ?: "Opening the table…")
        // Seats are shown counting from 1.
        seats.forEach { Text("Seat ${it.seat + 1}: ${it.name}") }
        PrimaryAction("Start", lobby::start)
        PrimaryAction("Leave", lobby::leave)
    }
}

@Composable
internal fun JoinScreen(lobby: LobbyController, savedName: String) {
    val found by lobby.found.collectAsState()
    val notice by lobby.notice.collectAsState()
    // Keyed on savedName, so a new saved name replaces what was typed.
    var name by remember(savedName) { mutableStateOf(savedName) }
    LobbyColumn("Join a game") {
        OutlinedTextField(name, { name = it }, label = { Text("Your name") }, singleLine = true)
        if (found.isEmpty()) Text("Looking for tables on this network…")
        // Each button joins with the name as typed at the moment it is tapped.
        found.forEach { PrimaryAction(it.name, { lobby.join(it, name) }) }
        notice?.let { Text(it) }
    }
}

@Composable
private fun LobbyColumn(title: String, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize().padding(Spacing.md), verticalArrangement = Arrangement.spacedBy(Spacing.md)) {
        Text(title, style = MaterialTheme.typography.headlineMedium)
        content()
    }
}
