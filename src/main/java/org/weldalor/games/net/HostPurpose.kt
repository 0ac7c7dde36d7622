package org.weldalor.games.net

/** What a discovered host offers. */
enum class HostPurpose { GAME, SCOREKEEPER }
