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
