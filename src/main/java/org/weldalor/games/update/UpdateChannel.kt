package org.weldalor.games.update

/** Its feed is `<name in lower case>.properties` at the feed address. */
enum class UpdateChannel(val label: String) {
    STABLE("Stable"),
    BETA("Beta"),
}
