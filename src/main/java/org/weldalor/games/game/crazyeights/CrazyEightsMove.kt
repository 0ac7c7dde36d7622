package org.weldalor.games.game.crazyeights

import kotlinx.serialization.Serializable

/** A turn's step: play a card ([PlayCard]), draw one ([DrawCard]) or pass ([PassTurn]). */
@Serializable
sealed interface CrazyEightsMove
