/*
 * Shares a score sheet on the LAN. The host applies every op, its own and those from links, to the
 * repository, counts a revision and sends each link the full sheet along with that link's last
 * acknowledged edit. A client applies its edits to a SheetReplica at once and sends them with a
 * sequence number. It hands each SheetState to the replica, whose view and count of unconfirmed
 * edits feed the flows. Without a host link, edit goes straight to the repository.
 */
package org.weldalor.games.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.weldalor.games.score.ScoreSheet
import org.weldalor.games.score.ScorekeeperRepository
import org.weldalor.games.score.SheetOp
import org.weldalor.games.score.SheetReplica

/** The sheet shared on the LAN; the host acknowledges each link's last [SheetEdit] in its [SheetState]. */
class ScorekeeperSession(private val transport: Transport, private val repository: ScorekeeperRepository) {
    /**
     * Replaced on leave, since a cancelled scope launches nothing.
     */
    private var scope = newScope()
    private val replica = SheetReplica()
    private var hostLink: Connection? = null
    /**
     * Holds each link's last received SheetEdit seq, 0 until one arrives.
     */
    private val links = mutableMapOf<Connection, Int>()
    /**
     * Counts changes on the host; each SheetState carries it.
     */
    private var revision = 0
    private val _view = MutableStateFlow<ScoreSheet?>(null)
    private val _found = MutableStateFlow<List<DiscoveredHost>>(emptyList())
    private val _status = MutableStateFlow<String?>(null)
    private val _unconfirmed = MutableStateFlow(0)

    val view = _view.asStateFlow()
    val found = _found.asStateFlow()
    val status = _status.asStateFlow()
    /** Edits made here that the host has not yet confirmed. */
    val unconfirmed = _unconfirmed.asStateFlow()

    fun edit(op: SheetOp) {
        val link = hostLink ?: return change(op)
        // The replica applies the op at once and returns the seq the host will acknowledge.
        val seq = replica.local(op)
        _view.value = replica.view
        _unconfirmed.value = replica.unconfirmed
        scope.launch { link.send(SheetEdit(seq, op)) }
    }

    private fun change(op: SheetOp) {
        val sheet = repository.apply(op)
        // Each link is sent the same sheet together with its own acknowledged seq.
        revision++
        links.forEach { (link, acknowledged) -> scope.launch { link.send(SheetState(revision, sheet, acknowledged)) } }
    }

    fun host(name: String) {
        leave()
        _status.value = "Sharing this sheet on the network"
        scope.launch {
            transport.host(name, scope, HostPurpose.SCOREKEEPER).collect { link ->
                links[link] = 0
                // A new link gets the current sheet at once, or an empty one if the repository has
                // none.
                link.send(SheetState(revision, repository.sheet.value ?: ScoreSheet()))
                launch {
                    link.incoming.collect { msg ->
                        if (msg is Bye) links.remove(link)
                        if (msg is SheetEdit) {
                            // The seq is recorded before change, so the broadcast it causes
                            // already acknowledges this edit.
                            links[link] = msg.seq
                            change(msg.op)
                        }
                    }
                }
            }
        }
    }

    fun discover() {
        leave()
        _status.value = "Looking for shared sheets…"
        scope.launch { transport.discover(scope).collect { _found.value = it.filter { h -> h.purpose == HostPurpose.SCOREKEEPER } } }
    }

    fun join(host: DiscoveredHost) {
        leave()
        // Drops any pending edits made for an earlier host.
        replica.reset()
        _status.value = "Joining ${host.name}…"
        scope.launch {
            val link = runCatching { transport.join(host, scope) }.getOrNull()
            _status.value = if (link == null) "${host.name} cannot be reached." else "Joined ${host.name}"
            // Stops here when joining failed.
            hostLink = link ?: return@launch
            link.incoming.collect { msg ->
                if (msg is SheetState) {
                    replica.receive(msg.sheet, msg.revision, msg.acknowledged)
                    _view.value = replica.view
                    _unconfirmed.value = replica.unconfirmed
                }
                if (msg is Bye) {
                    // leave clears the status, so the message is set after it.
                    leave()
                    _status.value = "${host.name} stopped sharing."
                }
            }
        }
    }

    /**
     * Closes every link without sending Bye, cancels and replaces the scope, and clears the view,
     * the found hosts and the status.
     */
    fun leave() {
        (links.keys + listOfNotNull(hostLink)).forEach { it.close() }
        scope.cancel()
        scope = newScope()
        transport.stop()
        links.clear()
        hostLink = null
        _view.value = null
        _found.value = emptyList()
        _status.value = null
    }

    private fun newScope() = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
}
