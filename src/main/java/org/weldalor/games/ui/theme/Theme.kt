package org.weldalor.games.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// The colours of res/values/colors.xml, for Compose.
val tartanGround = Color(0xFF123321)
val tartanField = Color(0xFF1F4E2C)
val tartanOver = Color(0xFFB22234)
val feltGreenDark = Color(0xFF0F3D1E)

private val colors = darkColorScheme(
    primary = Color(0xFFF2C14E),
    onPrimary = Color.Black,
    secondary = tartanOver,
    background = tartanGround,
    surface = tartanField,
    surfaceVariant = Color(0xFF2E6B3F),
    onBackground = Color.White,
    onSurface = Color.White,
)

@Composable
fun WeldaLorTheme(content: @Composable () -> Unit) = MaterialTheme(colorScheme = colors, content = content)
