/*
 * Serves as a Compose DisposableEffect result, so the effect's cleanup runs in dispose when the
 * screen leaves composition.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Removes [observer] from [lifecycleOwner]'s lifecycle when it leaves composition. */
class MatchObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        // Once removed, the lifecycle no longer delivers events to this observer.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
