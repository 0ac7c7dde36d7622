/*
 * Fixed spacing sizes in density-independent pixels, from small to large.
 */
package org.weldalor.games.ui

import androidx.compose.ui.unit.dp

internal object Spacing {
    val sm = 8.dp
    val md = 12.dp
    val lg = 20.dp
}
