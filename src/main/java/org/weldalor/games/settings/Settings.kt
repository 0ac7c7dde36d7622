/*
 * User settings with defaults. trickHoldMillis divides 1200 ms by the speed, so speed 2 gives 600
 * ms.
 */
package org.weldalor.games.settings

/** [animationSpeed] 1 is normal, 2 twice as fast. */
data class Settings(
    val playerName: String = "Player",
    val soundEnabled: Boolean = true,
    val animationSpeed: Float = 1f,
    val checkForUpdatesOnLaunch: Boolean = true,
) {
    val trickHoldMillis: Long get() = (1200 / animationSpeed).toLong()
}
