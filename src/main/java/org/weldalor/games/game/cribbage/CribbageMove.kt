package org.weldalor.games.game.cribbage

import kotlinx.serialization.Serializable

/** A hand's step: lay cards away to the crib ([LayAway]) or peg one ([PegCard]); a go needs no move. */
@Serializable
sealed interface CribbageMove
