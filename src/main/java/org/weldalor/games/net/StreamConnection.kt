/*
 * Carries NetMessages as JSON lines over a stream pair. A reader coroutine decodes each line,
 * skips lines that fail to decode, takes peerId from Hello and emits to incoming. When the input
 * ends or fails, the reader sends a Bye. A writer coroutine drains the outbox in order, flushing
 * each line, and closes the underlying streams once the outbox is closed or a write fails.
 */
package org.weldalor.games.net

import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.weldalor.games.game.engine.GameJson

/** One [NetMessage] a line as JSON; a message waits for a collector, so none is lost while a link is handed on. */
class StreamConnection(
    peerAddress: String,
    override val kind: TransportKind,
    input: InputStream,
    output: OutputStream,
    scope: CoroutineScope,
    private val closeUnderlying: () -> Unit,
) : Connection {
    /**
     * Starts as the address and becomes the peer's own id from its Hello; it is written on the
     * reader thread.
     */
    @Volatile
    override var peerId: String = peerAddress
        private set

    @Volatile
    override var isOpen: Boolean = true
        private set

    /**
     * The buffer lets the final tryEmit(Bye) succeed while collectors lag a little.
     */
    private val inbox = MutableSharedFlow<NetMessage>(extraBufferCapacity = 8)
    override val incoming: SharedFlow<NetMessage> = inbox.asSharedFlow()
    private val outbox = Channel<NetMessage>(Channel.UNLIMITED)

    private val reader = scope.launch(Dispatchers.IO) {
        runCatching {
            val lines = input.bufferedReader()
            while (true) {
                val line = lines.readLine() ?: break
                val msg = runCatching { GameJson.decodeFromString(NetMessage.serializer(), line) }.getOrNull() ?: continue
                if (msg is Hello) peerId = msg.peerId
                // With no collector, a SharedFlow without replay drops what is emitted, hence the
                // wait.
                inbox.subscriptionCount.first { it > 0 }
                inbox.emit(msg)
            }
        }
        // A local close has already cleared isOpen, so only a remote end or a read error yields
        // Bye.
        if (isOpen) {
            isOpen = false
            inbox.tryEmit(Bye)
            outbox.close()
        }
    }

    init {
        scope.launch(Dispatchers.IO) {
            val out = output.bufferedWriter()
            runCatching {
                for (msg in outbox) out.apply { write(GameJson.encodeToString(NetMessage.serializer(), msg)); newLine(); flush() }
            }
            closeUnderlying()
            reader.cancel()
        }
    }

    override suspend fun send(message: NetMessage) {
        outbox.trySend(message)
    }

    /**
     * Messages queued before close are still written; the writer then closes the streams.
     */
    override fun close() {
        isOpen = false
        outbox.close()
    }
}
