package org.weldalor.games.update

/** [url] is relative to the feed address. */
data class Release(
    val tag: String,
    val versionCode: Int,
    val url: String,
    val channel: UpdateChannel,
)
