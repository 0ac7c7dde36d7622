/*
 * Lets an options editor push new WizardOptions, and each call assigns them directly to the shared
 * MutableState.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.wizard.WizardOptions

/** Updates the Wizard options. */
internal class WizardOptionsUpdater(private val wizardState: MutableState<WizardOptions>) : (WizardOptions) -> Unit {
    override fun invoke(it: WizardOptions) {
        wizardState.value = it
    }
}
