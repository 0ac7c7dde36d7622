package org.weldalor.games.ui.game

import org.weldalor.games.net.MatchController

/** Oponente abandonó / se cayó: se cierra el aviso. */
internal class FreeCellScreenDismissAbandoned2(private val controller: MatchController<*, *>) : () -> Unit {
    /**
     * Star projections let this work for any match controller type.
     */
    override fun invoke() = controller.dismissAbandoned()
}
