package org.weldalor.games.game.tayu

import kotlinx.serialization.Serializable

/**
 * Estado completo de una partida en un instante. Inmutable.
 */
@Serializable
data class TayuState(
    val options: TayuOptions,
    val seed: Long,
    /** Equipo de cada asiento. */
    val teams: List<Int>,
    /** Ficha de cada casilla de la cuadrícula. */
    val tileAt: List<Int>,
    /** Piezas colocadas. */
    val placed: List<PlacedTile>,
    /** Bolsa de roba. */
    val bag: List<TileId>,
    /** Ficha robada, o `null` si no hay ninguna. */
    val drawn: TileId?,
    /** Fichas que quedan por sacar. */
    val bagCount: Int,
    /** Fichas apartadas. */
    val setAside: List<TileId>,
    val turn: Int,
    val phase: TayuPhase,
    val log: List<String>
) {
    /**
     * One entry in teams per seat, so the seat count is its size.
     */
    val playerCount: Int
        get() = teams.size

    /**
     * seat must lie in 0 until playerCount, or the list lookup throws.
     */
    fun teamOf(seat: Int): Int = teams[seat]

    /**
     * The axis depends only on the team, so teammates share an axis.
     */
    fun axisOf(seat: Int): Axis = axisOfTeam(teamOf(seat))
}

typealias TileId = Int

@Serializable
data class TayuOptions(val copies: Int = 2)

/** [cell] is the back end's. */
@Serializable
data class PlacedTile(val tile: TileId, val cell: Int, val facing: Facing, val team: Int)

@Serializable
data class TayuMove(val cell: Int, val facing: Facing) {
    val cells get() = (0..2).mapNotNull { TayuBoard.next(cell, facing, it) }
}

enum class TayuPhase { PLAYING, GAME_OVER }

enum class Axis(val of: (Int) -> Int) { ACROSS(TayuBoard::colOf), DOWN(TayuBoard::rowOf) }

fun axisOfTeam(team: Int) = Axis.entries[team % 2]

/** [turn]: quarter turns clockwise from the facing. */
enum class Flank(val turn: Int) { LEFT(3), RIGHT(1), BACK(2), FRONT(0) }

enum class Facing(val dr: Int, val dc: Int) { NORTH(-1, 0), EAST(0, 1), SOUTH(1, 0), WEST(0, -1) }

object TayuBoard {
    fun rowOf(cell: Int) = cell / 18
    fun colOf(cell: Int) = cell % 18
    fun onBoard(row: Int, col: Int) = row in 0..17 && col in 0..17
    fun cellAt(row: Int, col: Int) = row * 18 + col

    fun next(cell: Int, facing: Facing, steps: Int = 1) =
        (rowOf(cell) + steps * facing.dr to colOf(cell) + steps * facing.dc).let { (row, col) -> cellAt(row, col).takeIf { onBoard(row, col) } }
}
