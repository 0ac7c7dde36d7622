/*
 * Tests chess rules and the computer's choice on positions given as square-and-letter words, where
 * play applies moves in text for whichever seat turn says is to move.
 */
package org.weldalor.games.game.chess

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ChessRulesTest {
    /**
     * Row 0 is rank 8: e1 gives (8 - 1) * 8 + 4 = 60 and a8 gives 0.
     */
    private fun sq(n: String) = (8 - n[1].digitToInt()) * 8 + (n[0] - 'a')
    private fun mv(m: String, to: PieceKind? = null) = ChessMove(sq(m.take(2)), sq(m.drop(2)), to)
    private fun table(pieces: String, castling: String = "") =
        ChessState(ChessOptions(), String(CharArray(64) { s -> pieces.split(" ").firstOrNull { sq(it) == s }?.get(2) ?: ' ' }), castling = castling)

    private fun ChessState.play(vararg ms: String) = ms.fold(this) { s, m -> ChessRules.apply(s, ChessRules.turn(s)!!, mv(m)) }
    private fun ChessState.moves() = ChessRules.legalMoves(this, ChessRules.turn(this)!!)

    @Test
    fun castlingEnPassantAndPromotion() {
        val c = table("e1K a1R h1R e8k h3b", "KQ")
        // The bishop on h3 covers f1, which the king crosses to reach g1, while the queen's-side
        // path is open.
        assertTrue(mv("e1c1") in c.moves() && mv("e1g1") !in c.moves())
        assertEquals("  KR", c.play("e1c1").board.substring(56, 60))
        assertEquals("Q", c.play("h1h2").castling)
        val ep = table("e1K e5P e8k d7p a7p").copy(whiteToMove = false)
        // Index 19 is d6 and 27 is d5: the pawn lands behind the one it takes, which leaves the
        // board.
        assertEquals("P ", ep.play("d7d5", "e5d6").board.let { "${it[19]}${it[27]}" })
        assertTrue(mv("e5d6") !in ep.play("d7d5", "e1e2", "a7a6").moves())
        assertEquals('N', ChessRules.apply(table("e1K a7P e8k"), 0, mv("a7a8", PieceKind.KNIGHT)).board[0])
    }

    @Test
    fun mateWinsAndStalemateDraws() {
        val mated = table("g1K a1R g8k f7p g7p h7p").play("a1a8")
        assertEquals(ChessEnd.CHECKMATE to 0, mated.end to mated.winner)
        assertEquals(ChessEnd.STALEMATE, table("h1K c5Q a8k").play("c5b6").end)
    }

    @Test
    fun computerTakesAFreePiece() {
        val start = table("g1K d1R d6q g8k a7p")
        assertEquals(mv("d1d6"), ChessAi.chooseMove(start, 0, start.moves()))
    }
}
