/*
 * Drives a LAN table before its match, as host or as client. Hosting puts the local player in seat
 * 0 and computers in the rest. Each peer that says Hello gets a computer seat and gives it back on
 * Bye, and start sends every peer the table config with a fresh seed. Joining connects to a
 * discovered host, says Hello, and turns the replies into notices and, on StartGame, into the
 * match. host and discover begin with leave, which closes the links, swaps the session scope and
 * clears every flow. Once a match runs, returning peers and a reconnected host link go to rebinder
 * instead of the seats.
 */
package org.weldalor.games.net

import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.weldalor.games.game.GameDescriptor
import org.weldalor.games.game.engine.PlayerKind
import org.weldalor.games.game.engine.PlayerSlot
import org.weldalor.games.game.engine.TableConfig

/** A LAN table before its match; links go to [rebinder] once set, and again when one comes back. */
class LobbyController(val transport: LanTransport, private val peerId: String) {
    /**
     * Links and posted messages run in this scope rather than in session. So leave's
     * session.cancel stops the listeners without cancelling a Bye just posted.
     */
    private val linkScope = CoroutineScope(SupervisorJob())
    /**
     * Main-thread scope for the listeners. It is replaced in leave, because a cancelled scope
     * launches nothing.
     */
    private var session = newSession()
    /**
     * Set only while hosting; start does nothing without it.
     */
    private var draft: TableConfig? = null
    /**
     * Maps each seat index to that peer's link, on the host side.
     */
    private val links = mutableMapOf<Int, Connection>()
    private var hostLink: Connection? = null
    private val _seats = MutableStateFlow<List<PlayerSlot>>(emptyList())
    private val _found = MutableStateFlow<List<DiscoveredHost>>(emptyList())
    /**
     * Holds the started config and the local seat: 0 on the host, or the seat matching peerId on a
     * client. It is null before start.
     */
    private val _match = MutableStateFlow<Pair<TableConfig, Int>?>(null)
    private val _notice = MutableStateFlow<String?>(null)

    val seats = _seats.asStateFlow()
    val found = _found.asStateFlow()
    val match = _match.asStateFlow()
    val notice = _notice.asStateFlow()

    /**
     * Setting it hands every link already open to the new value at once. Later reconnections reach
     * it from seat and connect.
     */
    var rebinder: LinkRebinder? = null
        set(value) {
            field = value
            links.forEach { (seat, link) -> value?.rebindPeer(seat, link) }
            hostLink?.let { value?.rebindHostLink(it) }
        }

    fun host(game: GameDescriptor, optionsJson: String, seatCount: Int, name: String) {
        leave()
        // For example, seatCount 4 gives the local human in seat 0 and Computer 1 to Computer 3.
        _seats.value = List(seatCount) { if (it == 0) PlayerSlot(0, name, PlayerKind.HUMAN, 0, peerId) else computer(it) }
        // The seats and seed stay empty and 0 here; start fills in both.
        draft = TableConfig(game.id, emptyList(), optionsJson, 0)
        session.launch {
            transport.host("${game.title} with $name", linkScope).collect { link ->
                launch {
                    link.send(Hello(peerId, name))
                    link.incoming.collect { msg ->
                        if (msg is Hello) seat(link, msg)
                        // The seat is found by link identity, so a Bye from a link that was never
                        // seated finds nothing.
                        val left = links.entries.firstOrNull { it.value === link }?.key
                        // Before start, a leaving peer's seat turns back into a computer. After
                        // start, the seat and the link are left as they are.
                        if (msg is Bye && _match.value == null && left != null) {
                            links.remove(left)
                            _seats.value = _seats.value.map { if (it.seat == left) computer(left) else it }
                        }
                    }
                }
            }
        }
    }

    private suspend fun seat(link: Connection, hello: Hello) {
        val started = _match.value
        // Before start, a newcomer takes the first computer seat. After start, only a Hello whose
        // peerId matches a seat gets back in.
        val slot = _seats.value.firstOrNull { if (started == null) it.kind == PlayerKind.COMPUTER else it.peerId == hello.peerId }
        if (slot == null) {
            link.send(Rejected(if (started == null) "The table is full." else "The game has already started."))
            link.close()
            return
        }
        // After start, the slot stays as it is and the new link goes to rebinder. Before start,
        // the slot becomes REMOTE with the peer's name and id.
        links[slot.seat] = link
        if (started != null) rebinder?.rebindPeer(slot.seat, link)
        else _seats.value = _seats.value.map { if (it == slot) slot.copy(name = hello.displayName, kind = PlayerKind.REMOTE, peerId = hello.peerId) else it }
    }

    fun start() {
        // Returns when not hosting. The seed is drawn here and travels in the config, so every
        // peer gets the same one.
        val config = draft?.copy(seats = _seats.value, seed = Random.nextLong()) ?: return
        links.values.forEach { it.post(StartGame(config)) }
        // The host always plays seat 0.
        _match.value = config to 0
    }

    fun discover() {
        leave()
        // Keeps only hosts offering a game, dropping shared score sheets.
        session.launch { transport.discover(linkScope).collect { _found.value = it.filter { h -> h.purpose == HostPurpose.GAME } } }
    }

    fun join(host: DiscoveredHost, name: String) {
        // Unlike host and discover, join does not call leave. Discovery keeps running while the
        // old host link is closed.
        hostLink?.close()
        session.launch { connect(host, name) }
    }

    /**
     * The receiver scope makes the listener a child of the caller's coroutine. Returns false, with
     * a notice, when the host cannot be reached.
     */
    private suspend fun CoroutineScope.connect(host: DiscoveredHost, name: String): Boolean {
        val link = runCatching { transport.join(host, linkScope) }.getOrNull()
        if (link == null) _notice.value = "${host.name} cannot be reached."
        // hostLink is set before the listener starts, so the Bye check below can tell the current
        // link from an old one.
        hostLink = link ?: return false
        launch {
            link.incoming.collect { msg ->
                when (msg) {
                    is Hello -> _notice.value = "Seated at ${msg.displayName}'s table."
                    is Rejected -> _notice.value = msg.reason
                    is StartGame -> _match.value = msg.config to msg.config.seats.first { it.peerId == peerId }.seat
                    is Bye -> if (_match.value != null && link === hostLink) {
                        // When the host is lost during the match, this waits a second, tries once
                        // more, and on success hands the new link to rebinder. Before start, a Bye
                        // is ignored.
                        delay(1_000)
                        if (connect(host, name)) rebinder?.rebindHostLink(hostLink!!)
                    }
                    else -> Unit
                }
            }
        }
        // Hello goes out only after the listener is launched.
        link.send(Hello(peerId, name))
        return true
    }

    /**
     * Sends Bye to every peer and to the host link and closes each one. It then cancels the
     * session and resets all state; host and discover call it first.
     */
    fun leave() {
        (links.values + listOfNotNull(hostLink)).forEach { it.post(Bye); it.close() }
        session.cancel()
        session = newSession()
        transport.stop()
        links.clear()
        hostLink = null
        draft = null
        _seats.value = emptyList()
        _found.value = emptyList()
        _match.value = null
        _notice.value = null
    }

    private fun computer(seat: Int) = PlayerSlot(seat, "Computer $seat", PlayerKind.COMPUTER, seat % 2)

    /**
     * UNDISPATCHED starts send in the caller. With StreamConnection, whose send only queues, a Bye
     * posted in leave is therefore queued before close.
     */
    private fun Connection.post(msg: NetMessage) = linkScope.launch(start = CoroutineStart.UNDISPATCHED) { send(msg) }

    /**
     * Main.immediate runs launched work at once when the caller is already on the main thread.
     */
    private fun newSession() = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
}
