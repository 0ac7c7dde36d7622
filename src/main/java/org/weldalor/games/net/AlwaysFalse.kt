/*
 * Supplies a predicate that rejects every value, whatever its type.
 */
package org.weldalor.games.net

internal val alwaysFalse: (Any) -> Boolean = { false }
