package org.weldalor.games.ui

/** Kicks off hosting an online game. */
internal class HostOnlineAction(
    private val onHostOnline: (String) -> Unit,
    private val optionsJson: String,
) : () -> Unit {
    /**
     * Passes optionsJson on unchanged; no table config is built here.
     */
    override fun invoke() = onHostOnline(optionsJson)
}
