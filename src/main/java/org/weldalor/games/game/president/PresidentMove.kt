/*
 * Sealed base for moves, so kotlinx.serialization encodes each subtype polymorphically by its
 * serial name.
 */
package org.weldalor.games.game.president

import kotlinx.serialization.Serializable

@Serializable
public sealed interface PresidentMove
