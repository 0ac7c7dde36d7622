package org.weldalor.games.game.pegsolitaire

import kotlinx.serialization.Serializable

/** A jump — the only move there is. */
@Serializable
sealed interface PegSolitaireMove
