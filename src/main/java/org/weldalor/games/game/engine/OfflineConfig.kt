/*
 * Builds a local table: the player sits at localSeat and computers fill the other seats. Computers
 * are numbered from 1, skipping the player's seat. Each seat gets seat % 2, and each call draws a
 * fresh random seed.
 */
package org.weldalor.games.game.engine

import kotlin.random.Random

fun offlineConfig(
    gameId: String,
    optionsJson: String,
    seatCount: Int,
    playerName: String,
    localSeat: Int,
): TableConfig = TableConfig(
    gameId = gameId,
    seats = List(seatCount) { seat ->
        if (seat == localSeat) PlayerSlot(seat, playerName, PlayerKind.HUMAN, seat % 2)
        else PlayerSlot(seat, "Computer ${if (seat < localSeat) seat + 1 else seat}", PlayerKind.COMPUTER, seat % 2)
    },
    optionsJson = optionsJson,
    seed = Random.nextLong(),
)
