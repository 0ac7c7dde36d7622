package org.weldalor.games.game.engine

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/** Pure: the same state and move give the same result on every device, randomness from [TableConfig.seed]. */
interface GameRules<S : Any, M : Any> {
    fun initialState(config: TableConfig): S

    /** Null when no single seat is to move. */
    fun turn(state: S): Int?

    fun legalMoves(state: S, seat: Int): List<M>

    fun apply(state: S, seat: Int, move: M): S

    fun isFinished(state: S): Boolean

    fun encodeState(state: S): String

    fun decodeState(json: String): S

    fun encodeMove(move: M): String

    fun decodeMove(json: String): M
}

abstract class JsonRules<S : Any, M : Any>(
    private val stateSerializer: KSerializer<S>,
    private val moveSerializer: KSerializer<M>,
) : GameRules<S, M> {
    override fun encodeState(state: S): String = GameJson.encodeToString(stateSerializer, state)
    override fun decodeState(json: String): S = GameJson.decodeFromString(stateSerializer, json)
    override fun encodeMove(move: M): String = GameJson.encodeToString(moveSerializer, move)
    override fun decodeMove(json: String): M = GameJson.decodeFromString(moveSerializer, json)
}

val GameJson = Json { ignoreUnknownKeys = true }
