/*
 * Runs a tile-laying game on 324 cells, where the drawn tile is laid on a cell with a facing so
 * its mouths and walls match those of neighbouring tiles. apply records the tile, passes the turn
 * and draws again. A tile that fits nowhere is set aside, and an empty bag ends the game. reach
 * measures the span of each team's mouth-linked chains along its axis.
 */
package org.weldalor.games.game.tayu

import org.weldalor.games.game.cards.shuffledBy
import org.weldalor.games.game.engine.AlphaBeta
import org.weldalor.games.game.engine.GameAi
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

/** Mouths meet mouths, walls walls; a tile joins a mouth where one can; an empty bag ends the game. */
object TayuRules : JsonRules<TayuState, TayuMove>(TayuState.serializer(), TayuMove.serializer()) {
    private val spots = (0 until 324).flatMap { cell -> Facing.entries.map { TayuMove(cell, it) } }

    override fun initialState(config: TableConfig) = GameJson.decodeFromString<TayuOptions>(config.optionsJson).let {
        val bag = TayuTiles.bag(it.copies).shuffledBy(config.seed)
        draw(TayuState(it, config.seed, config.seats.map { it.team }, List(324) { -1 }, listOf(), bag, null, bag.size, listOf(), 0, TayuPhase.PLAYING, listOf()))
    }

    override fun turn(state: TayuState) = state.turn.takeIf { state.phase == TayuPhase.PLAYING }

    override fun legalMoves(state: TayuState, seat: Int) =
        if (turn(state) == seat) spots.filter { fits(state, state.drawn!!, it, true) }.ifEmpty { spots.filter { fits(state, state.drawn!!, it, false) } } else listOf()

    override fun isFinished(state: TayuState) = turn(state) == null

    override fun apply(state: TayuState, seat: Int, move: TayuMove) = draw(
        state.copy(
            tileAt = state.tileAt.mapIndexed { cell, at -> if (cell in move.cells) state.placed.size else at },
            placed = state.placed + PlacedTile(state.drawn!!, move.cell, move.facing, state.teamOf(state.turn)),
            turn = (state.turn + 1) % state.playerCount,
            log = state.log + "Seat ${state.turn + 1} laid a tile",
        ),
    )

    private fun draw(state: TayuState): TayuState {
        val tile = state.bag.firstOrNull() ?: return state.copy(phase = TayuPhase.GAME_OVER)
        val s = state.copy(bag = state.bag.drop(1), bagCount = state.bagCount - 1)
        // Recurses until a tile fits somewhere or the bag empties.
        return if (spots.any { fits(s, tile, it, false) }) s.copy(drawn = tile) else draw(s.copy(setAside = s.setAside + tile))
    }

    /** Each slot's cell, way out, and mouth. */
    fun ports(tile: PlacedTile) = (0 until TileSlots.COUNT).map {
        Triple(TayuBoard.next(tile.cell, tile.facing, TileSlots.cellOf(it))!!, Facing.entries[(tile.facing.ordinal + TileSlots.flankOf(it).turn) % 4], TayuTiles.hasMouth(tile.tile, it))
    }

    private fun fits(state: TayuState, tile: TileId, move: TayuMove, join: Boolean): Boolean {
        if (move.cells.count { state.tileAt[it] < 0 } < 3) return false
        val met = ports(PlacedTile(tile, move.cell, move.facing, 0)).mapNotNull { (cell, way, mouth) ->
            TayuBoard.next(cell, way)?.let { to -> state.placed.getOrNull(state.tileAt[to])?.let { ports(it).first { it.first == to && TayuBoard.next(to, it.second) == cell }.third to mouth } }
        }
        // Each meeting must be mouth to mouth or wall to wall; join also needs at least one
        // mouth-to-mouth meeting.
        return met.all { it.first == it.second } && (!join || met.any { it.first })
    }

    /** Rows or columns along [team]'s axis its longest path spans. */
    fun reach(state: TayuState, team: Int) = state.placed.indices.filter { state.placed[it].team == team }.maxOfOrNull { start ->
        val path = mutableSetOf(start)
        var grown = listOf(start)
        while (grown.isNotEmpty()) {
            // Spreads through this team's tiles out of slots with a mouth; path.add both marks
            // tiles and drops repeats.
            grown = grown.flatMap { ports(state.placed[it]).filter { it.third }.mapNotNull { (cell, way) -> TayuBoard.next(cell, way) } }
                .map { state.tileAt[it] }.filter { it >= 0 && state.placed[it].team == team && path.add(it) }
        }
        // Cells in rows 3 to 7 give 5; a team with no tile gets 0.
        state.tileAt.indices.filter { state.tileAt[it] in path }.map(axisOfTeam(team).of).let { it.max() - it.min() + 1 }
    } ?: 0

    fun reaches(state: TayuState, seat: Int) = state.teamOf(seat).let { reach(state, it) to reach(state, 1 - it) }
}

/** One ply: the next tile is unknown. */
object TayuAi : GameAi<TayuState, TayuMove> {
    /**
     * One-ply search scoring a state as the mover's reach minus the other team's.
     */
    private val search = AlphaBeta(TayuRules, { s, m -> TayuRules.apply(s, s.turn, m) }) { state, seat -> TayuRules.reaches(state, seat).let { it.first - it.second } }

    override fun chooseMove(state: TayuState, seat: Int, legal: List<TayuMove>) = search.best(state, seat, legal, 1)
}
