package org.weldalor.games.update

/** What a check found. */
sealed interface UpdateVerdict {
    data object UpToDate : UpdateVerdict

    data class Install(val release: Release) : UpdateVerdict

    data class Refused(val reason: String) : UpdateVerdict
}

/** The release worth offering at launch: only one to install; up to date or refused stays quiet. */
fun launchOffer(verdict: UpdateVerdict): Release? = (verdict as? UpdateVerdict.Install)?.release
