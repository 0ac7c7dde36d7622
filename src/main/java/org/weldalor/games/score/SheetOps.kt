/*
 * Each op builds a new sheet from an old one; an id matching no player leaves the sheet as it was.
 */
package org.weldalor.games.score

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** [to] is counted with the player taken out. */
@Serializable
@SerialName("move")
data class MovePlayer(val id: Int, val to: Int) : SheetOp {
    /**
     * For example, with players A, B, C and A moved to 2: without A the list is B, C, and
     * inserting at 2 gives B, C, A. to is clamped to 0..size.
     */
    override fun applyTo(sheet: ScoreSheet) = sheet.players.find { it.id == id }?.let { p ->
        sheet.copy(players = (sheet.players - p).toMutableList().apply { add(to.coerceIn(0, size), p) })
    } ?: sheet
}

@Serializable
@SerialName("rename")
data class RenamePlayer(val id: Int, val name: String) : SheetOp {
    override fun applyTo(sheet: ScoreSheet) = sheet.update(id) { it.copy(name = name) }
}

/** By rounds each player gets an entry, 0 where none is given; as a tally only those given. */
@Serializable
@SerialName("enter")
data class EnterScores(val scores: Map<Int, Int>) : SheetOp {
    /**
     * In tally mode, a player without a given score comes back from map unchanged.
     */
    override fun applyTo(sheet: ScoreSheet) = sheet.copy(
        players = sheet.players.map { p ->
            val score = scores[p.id] ?: if (sheet.mode == ScoringMode.ROUNDS) 0 else return@map p
            p.copy(scores = p.scores + score)
        },
    )
}

@Serializable
@SerialName("correct")
data class CorrectEntry(val turn: Int, val id: Int, val score: Int) : SheetOp {
    /**
     * A turn outside the player's scores matches no index and changes nothing.
     */
    override fun applyTo(sheet: ScoreSheet) = sheet.update(id) { p ->
        p.copy(scores = p.scores.mapIndexed { i, s -> if (i == turn) score else s })
    }
}
