/*
 * Draws a face-up playing card and a card back as rounded boxes whose height is always 1.4 times
 * the width. PlayingCardView puts the card label in the top-left corner. It colours the label by
 * suit and scales the font with the width. Selection thickens and recolours the border, dimming
 * lowers the alpha, and a click handler is attached only when one is given. Both composables share
 * one rounded shape.
 */
package org.weldalor.games.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.weldalor.games.game.cards.Card

/**
 * The background and the border both use this shape, so the fill and the outline follow the same
 * corners.
 */
private val cardShape = RoundedCornerShape(6.dp)

/** Callers give the width as `width` or `cardWidth`. */
@Composable
fun PlayingCardView(
    card: Card,
    modifier: Modifier = Modifier,
    width: Dp = 56.dp,
    cardWidth: Dp = width,
    selected: Boolean = false,
    dimmed: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The modifier order matters here. Size comes first, then the alpha applies over everything,
    // and clickable comes before padding so the whole card takes taps, not just the inset. For
    // example, a cardWidth of 56.dp gives a card 56 by 78.4 dp.
    Box(
        modifier
            .size(cardWidth, cardWidth * 1.4f)
            .alpha(if (dimmed) 0.55f else 1f)
            .background(Color.White, cardShape)
            .border(if (selected) 3.dp else 1.dp, if (selected) Color(0xFFF2C14E) else Color.DarkGray, cardShape)
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .padding(4.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The font size tracks the width, so 56.dp gives 16.8 sp. A null suit fails the `== true`
        // test, so the label is drawn black.
        Text(
            card.label,
            color = if (card.suit?.isRed == true) Color(0xFFC62828) else Color.Black,
            fontWeight = FontWeight.Bold,
            fontSize = (cardWidth.value * 0.3f).sp,
        )
    }
}

/**
 * A face-down card with the same 1.4 ratio and a fixed 3.dp border, with no selection, dimming or
 * click handling.
 */
@Composable
fun CardBackView(modifier: Modifier = Modifier, width: Dp = 56.dp, cardWidth: Dp = width) {
    Box(
        modifier
            .size(cardWidth, cardWidth * 1.4f)
            .background(Color(0xFF8E1B2B), cardShape)
            .border(3.dp, Color.White, cardShape),
    )
}
