package org.weldalor.games.game.engine

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * A game's rules as the match controller calls them. Pure: the same state and move give the
 * same result on every device, with randomness seeded from [TableConfig.seed].
 */
interface GameRules<S : Any, M : Any> {
    fun initialState(config: TableConfig): S

    /** The seat to move, or null when no single seat is (several move at once, or none). */
    fun turn(state: S): Int?

    /** What [seat] may play now; empty when it may not move. */
    fun legalMoves(state: S, seat: Int): List<M>

    fun apply(state: S, seat: Int, move: M): S

    fun isFinished(state: S): Boolean

    fun encodeState(state: S): String

    fun decodeState(json: String): S

    fun encodeMove(move: M): String

    fun decodeMove(json: String): M
}

/** Rules whose states and moves cross the LAN as JSON through their serializers. */
abstract class JsonRules<S : Any, M : Any>(
    private val stateSerializer: KSerializer<S>,
    private val moveSerializer: KSerializer<M>,
) : GameRules<S, M> {
    override fun encodeState(state: S): String = GameJson.encodeToString(stateSerializer, state)
    override fun decodeState(json: String): S = GameJson.decodeFromString(stateSerializer, json)
    override fun encodeMove(move: M): String = GameJson.encodeToString(moveSerializer, move)
    override fun decodeMove(json: String): M = GameJson.decodeFromString(moveSerializer, json)
}

/** The JSON of options, states and moves; options may omit fields that have defaults. */
val GameJson = Json { ignoreUnknownKeys = true }
