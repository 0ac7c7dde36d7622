/*
 * Serializable choice of scoring style for a sheet: ROUNDS or TALLY.
 */
package org.weldalor.games.score

import kotlinx.serialization.Serializable

@Serializable
enum class ScoringMode { ROUNDS, TALLY }
