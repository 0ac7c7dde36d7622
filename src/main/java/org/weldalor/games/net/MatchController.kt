/*
 * Runs one match for the local player. Without a host link this device holds the state: submit
 * applies local moves, onHostMessage applies moves sent by peers, and computer seats play after a
 * pause. With a host link, set by rebindHostLink, submit only sends the move to the host. show is
 * the one path for new state: it publishes the state, legal moves and finished flag, sends each
 * peer a StateSync, cancels any pending computer move and schedules the next. While roundOver
 * holds, no computer move is scheduled and only confirmAdvance moves play on.
 */
package org.weldalor.games.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.weldalor.games.game.engine.GameAi
import org.weldalor.games.game.engine.GameRules
import org.weldalor.games.game.engine.PlayerKind
import org.weldalor.games.game.engine.TableConfig

/** Runs one match; while [roundOver] holds, play waits for [confirmAdvance]. */
class MatchController<S : Any, M : Any>(
    internal val rules: GameRules<S, M>,
    val config: TableConfig,
    val localSeat: Int,
    internal val ai: GameAi<S, M>,
    private val roundOver: (S) -> Boolean = alwaysFalse,
    private val advance: (S) -> S? = discardToNull,
    private val pauseAfter: (S) -> Long = zeroLong,
    private val thinkMillis: () -> Long = thinkDelay,
) : LinkRebinder {
    /**
     * Uses Main.immediate, so show and the flows run on the main thread; the AI runs on Default.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Computer seats are driven only where the local seat is not REMOTE. A joined client's seat is
     * REMOTE in the config the lobby sends, so clients drive none. The list changes as peers leave
     * and return.
     */
    private val computerSeats = config.seats.filter { it.kind == PlayerKind.COMPUTER && config.seats[localSeat].kind != PlayerKind.REMOTE }
        .map { it.seat }.toMutableList()
    /**
     * The pending computer move. Every show cancels it, so a move chosen from stale state is
     * dropped.
     */
    private var driver: Job? = null
    private val peers = mutableMapOf<Int, Connection>()
    private var hostLink: Connection? = null
    /**
     * Counts StateSync messages; the first one sent carries 1.
     */
    private var seq = 0

    internal val _state = MutableStateFlow(rules.initialState(config))
    internal val _legalMoves = MutableStateFlow<List<M>>(emptyList())
    internal val _finished = MutableStateFlow(false)
    internal val _notice = MutableStateFlow<String?>(null)
    private val _abandoned = MutableStateFlow<String?>(null)

    val state: StateFlow<S> = _state.asStateFlow()
    val legalMoves: StateFlow<List<M>> = _legalMoves.asStateFlow()
    val finished: StateFlow<Boolean> = _finished.asStateFlow()
    val notice: StateFlow<String?> = _notice.asStateFlow()
    val abandoned: StateFlow<String?> = _abandoned.asStateFlow()

    /**
     * Publishing the first state also schedules a computer move if a computer seat can move first.
     */
    init {
        show(_state.value)
    }

    fun submit(move: M) {
        val current = _state.value
        // The move is checked locally first, so an illegal move sets a notice and sends nothing.
        if (move !in rules.legalMoves(current, localSeat)) {
            _notice.value = "That move is not allowed now."
            return
        }
        _notice.value = null
        // Without a host link the move is applied and shown here.
        val link = hostLink ?: return show(rules.apply(current, localSeat, move))
        // Legal moves are cleared so the player cannot submit again while this move is on its way.
        _legalMoves.value = emptyList()
        scope.launch { link.send(MoveIntent(rules.encodeMove(move))) }
    }

    fun confirmAdvance() {
        val current = _state.value
        // Only the holder of the state advances, and only while roundOver holds. A null from
        // advance leaves the state alone.
        if (hostLink == null && roundOver(current)) advance(current)?.let(::show)
    }

    fun resync() {
        // A client asks the host for a fresh StateSync; on the host this does nothing.
        hostLink?.let { scope.launch { it.send(Resync) } }
    }

    internal suspend fun onHostMessage(conn: Connection, msg: NetMessage) {
        // Messages from a connection not in peers are ignored.
        val seat = peers.entries.firstOrNull { it.value === conn }?.key ?: return
        when (msg) {
            is MoveIntent -> {
                val current = _state.value
                val move = runCatching { rules.decodeMove(msg.moveJson) }.getOrNull()
                // A move that fails to decode, or is not legal for that seat now, is answered with
                // Rejected and changes nothing.
                if (move != null && move in rules.legalMoves(current, seat)) show(rules.apply(current, seat, move))
                else conn.send(Rejected("That move is not allowed now."))
            }
            is Resync -> conn.send(sync(seat))
            is Ping -> conn.send(Pong)
            is Bye -> {
                // The computer takes over the seat. Every remaining peer gets the notice as a
                // Rejected message, and show syncs them and may schedule that seat's move.
                peers.remove(seat)
                computerSeats += seat
                val told = "${config.seats[seat].name} left the table. The computer plays that seat."
                _abandoned.value = told
                peers.values.forEach { it.send(Rejected(told)) }
                show(_state.value)
            }
            else -> Unit
        }
    }

    /**
     * A returning peer takes its seat back from the computer. show then sends it a sync and
     * cancels any computer move already pending.
     */
    override fun rebindPeer(seat: Int, connection: Connection) {
        peers[seat] = connection
        computerSeats -= seat
        listenToPeer(connection, scope)
        show(_state.value)
    }

    /**
     * The client's new link to the host; from then on submit sends moves over it.
     */
    override fun rebindHostLink(connection: Connection) {
        hostLink = connection
        startAsClient(connection, scope)
    }

    /**
     * Each sync carries the state and that seat's legal moves, encoded by the rules.
     */
    private fun sync(seat: Int) = _state.value.let { s ->
        StateSync(++seq, seat, rules.encodeState(s), rules.legalMoves(s, seat).map(rules::encodeMove))
    }

    fun abandon(message: String = "You left the match.") {
        // Only the pending computer move stops; close is what cancels the scope.
        driver?.cancel()
        _abandoned.value = message
    }

    fun dismissAbandoned() {
        _abandoned.value = null
    }

    fun close() {
        scope.cancel()
    }

    private fun show(next: S) {
        _state.value = next
        _legalMoves.value = rules.legalMoves(next, localSeat)
        _finished.value = rules.isFinished(next)
        peers.forEach { (seat, link) -> scope.launch { link.send(sync(seat)) } }
        driver?.cancel()
        // Nothing is scheduled once the match is finished or while the round is over.
        if (_finished.value || roundOver(next)) return
        // The seat whose turn it is comes first, then the other computer seats, so a computer seat
        // with legal moves off its turn can still play. For example, with seat 2 human on turn,
        // computers [1, 3] and only seat 3 having moves, seat 3 plays.
        val seat = (listOfNotNull(rules.turn(next)) + computerSeats)
            .firstOrNull { it in computerSeats && rules.legalMoves(next, it).isNotEmpty() } ?: return
        driver = scope.launch {
            // Waits pauseAfter plus thinkMillis, 700 ms by default, before asking the AI.
            delay(pauseAfter(next) + thinkMillis())
            val move = withContext(Dispatchers.Default) { idleSeatMove(next, seat, rules.legalMoves(next, seat)) }
            // Applied to the state the move was chosen from; a show in between would have
            // cancelled this job.
            show(rules.apply(next, seat, move))
        }
    }
}
