package org.weldalor.games.net

import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.weldalor.games.game.GameDescriptor
import org.weldalor.games.game.engine.PlayerKind
import org.weldalor.games.game.engine.PlayerSlot
import org.weldalor.games.game.engine.TableConfig

/**
 * A LAN table before its match. Hosting: the table is advertised through [transport], each guest
 * is greeted with [Hello] and seated ([seats]) or sent [Rejected], and [start] sends everyone
 * [StartGame]. Finding: [found] lists the game tables seen; [join] sits at one and waits for its
 * [StartGame]. [match] is the config and local seat once play starts. The links go to [rebinder]
 * when it is set, and again when a dropped link comes back: a seated guest that says [Hello]
 * anew, or the host joined again by a guest whose link dropped.
 */
class LobbyController(val transport: LanTransport, private val peerId: String) {
    /** Where the links run; they outlive a session until closed. */
    private val linkScope = CoroutineScope(SupervisorJob())
    /** Hosting, finding and joining; [leave] ends it. */
    private var session = newSession()
    private var draft: TableConfig? = null
    private var seatCount = 0
    /** Host: each guest's link by seat. */
    private val links = mutableMapOf<Int, Connection>()
    private var hostLink: Connection? = null

    private val _seats = MutableStateFlow<List<PlayerSlot>>(emptyList())
    private val _found = MutableStateFlow<List<DiscoveredHost>>(emptyList())
    private val _match = MutableStateFlow<Pair<TableConfig, Int>?>(null)
    private val _notice = MutableStateFlow<String?>(null)

    /** The hosted table's people, host first; empty when not hosting. */
    val seats: StateFlow<List<PlayerSlot>> = _seats.asStateFlow()
    val found: StateFlow<List<DiscoveredHost>> = _found.asStateFlow()
    val match: StateFlow<Pair<TableConfig, Int>?> = _match.asStateFlow()
    val notice: StateFlow<String?> = _notice.asStateFlow()

    var rebinder: LinkRebinder? = null
        set(value) {
            field = value
            links.forEach { (seat, link) -> value?.rebindPeer(seat, link) }
            hostLink?.let { value?.rebindHostLink(it) }
        }

    /** Opens a table of [game] for [seatCount] with [name] at seat 0; seats left empty go to the computer. */
    fun host(game: GameDescriptor, optionsJson: String, seatCount: Int, name: String) {
        leave()
        this.seatCount = seatCount
        draft = TableConfig(game.id, listOf(PlayerSlot(0, name, PlayerKind.HUMAN, 0, peerId)), optionsJson, 0)
        _seats.value = draft!!.seats
        session.launch {
            transport.host("${game.title} with $name", linkScope).collect { link ->
                launch {
                    link.send(Hello(peerId, name))
                    link.incoming.collect { msg ->
                        if (msg is Hello) seat(link, msg)
                        // Before the start a guest that leaves frees its seat; after it the match handles it.
                        if (msg is Bye && _match.value == null && links.values.remove(link)) {
                            _seats.value = _seats.value.filter { it.seat in links || it.seat == 0 }
                        }
                    }
                }
            }
        }
    }

    private suspend fun seat(link: Connection, hello: Hello) {
        val started = _match.value?.first
        val back = started?.seats?.firstOrNull { it.seat != 0 && it.peerId == hello.peerId }
        val free = (1 until seatCount).firstOrNull { it !in links }
        if (back != null) {
            links[back.seat] = link
            rebinder?.rebindPeer(back.seat, link)
        } else if (started == null && free != null) {
            links[free] = link
            _seats.value += PlayerSlot(free, hello.displayName, PlayerKind.REMOTE, free % 2, hello.peerId)
        } else {
            link.send(Rejected(if (started == null) "The table is full." else "The game has already started."))
            link.close()
        }
    }

    /** Starts the hosted match: the computer takes the empty seats, and every guest gets the config. */
    fun start() {
        val config = draft?.copy(
            seats = List(seatCount) { s -> _seats.value.firstOrNull { it.seat == s } ?: PlayerSlot(s, "Computer $s", PlayerKind.COMPUTER, s % 2) },
            seed = Random.nextLong(),
        ) ?: return
        links.values.forEach { it.post(StartGame(config)) }
        _match.value = config to 0
    }

    /** Looks for game tables on the network until [join] or [leave]. */
    fun discover() {
        leave()
        session.launch {
            transport.discover(linkScope).collect { hosts -> _found.value = hosts.filter { it.purpose == HostPurpose.GAME } }
        }
    }

    /** Sits at [host]'s table as [name]; [notice] tells what came of it. */
    fun join(host: DiscoveredHost, name: String) {
        hostLink?.close()
        session.launch { connect(host, name) }
    }

    private suspend fun CoroutineScope.connect(host: DiscoveredHost, name: String): Boolean {
        val link = runCatching { transport.join(host, linkScope) }.getOrElse {
            _notice.value = "${host.name} cannot be reached."
            return false
        }
        hostLink = link
        launch {
            link.incoming.collect { msg ->
                when (msg) {
                    is Hello -> _notice.value = "Seated at ${msg.displayName}'s table. The game begins when the host starts it."
                    is Rejected -> _notice.value = msg.reason
                    is StartGame -> _match.value = msg.config to msg.config.seats.first { it.peerId == peerId }.seat
                    // A link to a started match that drops is joined again once and handed on.
                    is Bye -> if (_match.value != null && link === hostLink) {
                        delay(RETRY_MILLIS)
                        if (connect(host, name)) hostLink?.let { rebinder?.rebindHostLink(it) }
                    }
                    else -> Unit
                }
            }
        }
        link.send(Hello(peerId, name))
        return true
    }

    /** Ends hosting, finding or joining; each open link says [Bye]. */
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

    /** Queues [msg] at once, from any thread. */
    private fun Connection.post(msg: NetMessage) = linkScope.launch(start = CoroutineStart.UNDISPATCHED) { send(msg) }

    private fun newSession() = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private companion object {
        const val RETRY_MILLIS = 1_000L
    }
}
