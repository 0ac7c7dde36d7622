/*
 * Runs checkers between two LobbyControllers over LAN transports on loopback, with service
 * discovery shadowed. One test joins through discovery and checks that a guest move travels to the
 * host and back, leaving equal states. The other speaks NetMessages over a raw Connection, so the
 * host must reject a move, resync the seat and then give the departed seat to the computer. Both
 * start with hostMatch: it hosts, waits for Bob's seat, starts and makes Ann's first move.
 */
package org.weldalor.games.net

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.weldalor.games.game.GameCatalog
import org.weldalor.games.game.checkers.CheckersAi
import org.weldalor.games.game.checkers.CheckersRules as Rules
import org.weldalor.games.stubs.NsdStandIn
import org.weldalor.games.ui.runUntil

/**
 * Waits for the transport to publish its endpoint, then points a DiscoveredHost at loopback on
 * that port, so a client can connect without discovery.
 */
internal fun LanTransport.served(name: String) = runUntil { endpoint.value != null }
    .let { DiscoveredHost("h", name, TransportKind.LAN, InetAddress.getLoopbackAddress().hostAddress!!, endpoint.value!!.port) }

@RunWith(AndroidJUnit4::class)
@Config(shadows = [NsdStandIn::class])
class LanPlayTest {
    /**
     * A getter, so every use builds a new LanTransport; host, guest and the raw link each get
     * their own.
     */
    private val lan get() = LanTransport(ApplicationProvider.getApplicationContext())
    private val host = LobbyController(lan, "ann")
    private val guest = LobbyController(lan, "bob")
    /**
     * The nanoTime suffix makes the name unique, so matching by name finds only this test's table.
     */
    private val table = "Checkers with Ann ${System.nanoTime()}"

    /** Ann's table, started once [sit] seats Bob; Ann has moved. */
    private fun hostMatch(sit: () -> Unit) = run {
        // Passes the name without its game prefix; guests are expected to discover it under the
        // full table name.
        host.host(GameCatalog.games.first { it.id == "checkers" }, "{}", 2, table.removePrefix("Checkers with "))
        sit()
        runUntil { host.seats.value[1].name == "Bob" }
        host.start()
        // Ann's controller takes seat 0 and moves first, so Bob moves next.
        MatchController(Rules, host.match.value!!.first, 0, CheckersAi).also {
            host.rebinder = it
            it.submit(it.legalMoves.value.first())
        }
    }

    @After
    fun leave() {
        host.leave()
        guest.leave()
    }

    @Test
    fun guestsMoveReachesTheHostAndComesBack() {
        val h = hostMatch {
            guest.discover()
            runUntil { guest.found.value.any { it.name == table } }
            guest.join(guest.found.value.first { it.name == table }, "Bob")
        }
        runUntil { guest.match.value != null }
        val (config, seat) = guest.match.value!!
        val g = MatchController(Rules, config, seat, CheckersAi).also { guest.rebinder = it }
        runUntil { g.legalMoves.value.isNotEmpty() }
        val move = g.legalMoves.value.first()
        g.submit(move)
        // The move's path showing as the last move means the move reached the host and the new
        // state came back.
        runUntil { g.state.value.last == move.path }
        assertEquals(h.state.value, g.state.value)
    }

    @Test
    fun hostRejectsResyncsAndGivesALeftSeatToTheComputer() {
        val got = CopyOnWriteArrayList<NetMessage>()
        lateinit var link: Connection
        val h = hostMatch {
            val io = CoroutineScope(Dispatchers.IO)
            // Joins the served endpoint directly and introduces itself as Bob with Hello.
            link = runBlocking { lan.join(host.transport.served(table), io).also { it.send(Hello("bob", "Bob")) } }
            io.launch { link.incoming.collect { got += it } }
        }
        runUntil { got.any { it is StateSync && it.legalMoves.isNotEmpty() } }
        got.clear()
        // The last move legal for seat 0 at the start is not Bob's to make, so the host rejects
        // it; Resync then asks for a new StateSync.
        runBlocking { link.send(MoveIntent(Rules.encodeMove(Rules.legalMoves(Rules.initialState(h.config), 0).last()))); link.send(Resync) }
        runUntil { got.size == 2 }
        val sync = got[1] as StateSync
        assertEquals(Rejected("That move is not allowed now."), got[0])
        // The sync names seat 1 and lists exactly the encoded moves the rules give seat 1 in the
        // synced state.
        assertEquals(1 to Rules.legalMoves(Rules.decodeState(sync.stateJson), 1).map(Rules::encodeMove), sync.yourSeat to sync.legalMoves)
        runBlocking { link.send(Bye) }
        // After Bye, the computer takes seat 1 and moves, so the turn returns to Ann.
        runUntil { h.state.value.toMove == 0 }
        assertTrue(h.abandoned.value!!.startsWith("Bob left"))
    }
}
