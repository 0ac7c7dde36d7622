package org.weldalor.games.game.sequence

import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card

@Serializable
sealed interface SequenceMove

val SequenceMove.played: Card
    get() = when (this) {
        is PlaceChip -> card
        is RemoveChip -> card
        is ExchangeDeadCard -> card
    }

/** [sequences] needed to win. */
@Serializable
data class SequenceOptions(val sequences: Int = 2)

/** [chips]: each cell's seat or -1; [locked]: cells in sequences; [over] with no [winner] is a draw. */
@Serializable
data class SequenceState(
    val options: SequenceOptions,
    val names: List<String>,
    val hands: List<List<Card>>,
    val deck: List<Card>,
    val chips: List<Int> = List(100) { -1 },
    val locked: Set<Int> = emptySet(),
    val sequences: List<Int> = names.map { 0 },
    val turn: Int = 0,
    val exchanged: Boolean = false,
    val winner: Int? = null,
    val over: Boolean = false,
)
