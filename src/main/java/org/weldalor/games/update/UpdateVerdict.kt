package org.weldalor.games.update

sealed interface UpdateVerdict {
    data object UpToDate : UpdateVerdict

    data class Install(val release: Release) : UpdateVerdict

    data class Refused(val reason: String) : UpdateVerdict
}

fun launchOffer(verdict: UpdateVerdict): Release? = (verdict as? UpdateVerdict.Install)?.release
