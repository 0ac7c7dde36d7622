package org.weldalor.games.ui.game

import org.weldalor.games.net.MatchController

/** Oponente abandonó / se cayó: se cierra el aviso. */
internal class FreeCellScreenDismissAbandoned1(private val controller: MatchController<*, *>) : () -> Unit {
    /**
     * Star projections: dismissing needs neither the state type nor the move type.
     */
    override fun invoke() = controller.dismissAbandoned()
}
