package org.weldalor.games.ui

/**
 * Maps a lazy-grid index to the key computed for the item at that index.
 */
internal class ItemKeyAdapter(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException if the grid asks for an index outside items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
