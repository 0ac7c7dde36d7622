/*
 * Plays each board game through the UI from the menu. For each game it makes an offline opening
 * move and checks the status text before and after the computer answers. For four games it also
 * hosts a table that a LobbyController guest joins and then leaves, after which play goes on.
 */
package org.weldalor.games.ui

import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.robolectric.annotation.Config
import org.weldalor.games.net.LanTransport
import org.weldalor.games.net.LobbyController
import org.weldalor.games.stubs.NsdStandIn

class BoardPlayTest : AppTest() {
    private fun offline(game: String) = tap("Board Games", game, "Play offline")

    /** Bob sits at the hosted [game] and leaves once it starts; Play on dismisses the notice. */
    private fun seatLeft(game: String) {
        tap("Board Games", game, "Host online")
        val guest = LobbyController(LanTransport(ApplicationProvider.getApplicationContext()), "bob")
        guest.discover()
        runUntil { guest.found.value.any { it.name == "$game with Player" } }
        guest.join(guest.found.value.first { it.name == "$game with Player" }, "Bob")
        // Each tap waits for its text, so this waits for Bob's seat before starting.
        tap("Seat 2: Bob", "Start", "Leave")
        guest.leave()
        tap("Play on")
        gone("The table was left")
    }

    @Test @Config(shadows = [NsdStandIn::class])
    fun piratesSeatLeft() = seatLeft("Pirates")

    @Test @Config(shadows = [NsdStandIn::class])
    fun morrisSeatLeft() = seatLeft("Morris")

    @Test @Config(shadows = [NsdStandIn::class])
    fun backgammonSeatLeft() = seatLeft("Backgammon")

    @Test @Config(shadows = [NsdStandIn::class])
    fun mastermindSeatLeft() = seatLeft("Mastermind")

    @Test
    fun backgammon() {
        offline("Backgammon")
        while (shown("You rolled")) {
            (0..23).first { tapTag("point $it"); shown("+") }
            tap("+")
        }
        // Both sides start at 167 pips, so the player's count changes after moving, and the
        // computer's changes once it plays.
        gone("You 167")
        shows("Computer 1 167", part = true)
        settle(5)
        gone("Computer 1 167")
    }

    @Test
    fun checkers() {
        offline("Checkers")
        // Counting from a8 as square 0, square 40 is a3 and square 33 is b4.
        tapTag("square 40", "square 33")
        shows("Last move: a3–b4", "Light to move")
        settle()
        shows("Your move")
    }

    @Test
    fun pirates() {
        offline("Pirates")
        tapTag("point 16", "point 9")
        shows("Pirates to move")
        settle()
        shows("Your move")
    }

    @Test
    fun tayu() {
        offline("Tayu")
        tapTag("board")
        tap("Place", "Seat 2 to play")
        settle()
        shows("Your turn")
    }

    @Test
    fun chess() {
        offline("Chess")
        // Square 52 is e2 and square 36 is e4.
        tapTag("square 52", "square 36")
        shows("Last move: e2e4", "Black to move")
        settle()
        shows("Your move")
    }

    @Test
    fun mastermind() {
        offline("Mastermind")
        shows("Computer 1 sets a code")
        settle()
        tapTag("colour 0", "colour 0", "colour 1", "colour 1")
        tap("Guess")
        shows("Your guess 2 of 10")
        shows("●", part = true)
    }

    @Test
    fun morris() {
        offline("Morris")
        tapTag("point 4")
        shows("The computer is moving")
        settle()
        // Placing one man leaves 8.
        shows("Place a man (8 left)")
    }

    @Test
    fun yahtzee() {
        tap("Board Games", "Yahtzee", "2", "Play offline", "Roll")
        // One roll spent leaves 2.
        shows("You to play · 2 rolls left", part = true)
        tap("Chance")
        shows("Computer 1 to play", part = true)
        settle(6)
        shows("Round 2 of 13 · You to play", part = true)
    }
}
