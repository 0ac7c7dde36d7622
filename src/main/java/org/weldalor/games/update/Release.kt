package org.weldalor.games.update

/** A build on the feed: [url] of its package, relative to the feed address. */
data class Release(
    val tag: String,
    val versionCode: Int,
    val url: String,
    val channel: UpdateChannel,
)
