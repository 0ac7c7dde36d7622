package org.weldalor.games.net
