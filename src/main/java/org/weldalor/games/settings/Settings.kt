package org.weldalor.games.settings

/** What the player sets once for every game; [animationSpeed] 1 is normal, 2 twice as fast. */
data class Settings(
    val playerName: String = "Player",
    val soundEnabled: Boolean = true,
    val animationSpeed: Float = 1f,
    val checkForUpdatesOnLaunch: Boolean = true,
) {
    /** How long a finished trick stays in view in the games that hold it. */
    val trickHoldMillis: Long get() = (1200 / animationSpeed).toLong()
}
