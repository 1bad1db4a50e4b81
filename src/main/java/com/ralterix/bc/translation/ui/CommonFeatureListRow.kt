/*
 * Renders a horizontally scrolling row of fixed-size white cards, one per HomeFeature, each with
 * an icon loaded through Coil above a single-line title. The whole card, padding included, is
 * tappable and runs that feature's onClick without a ripple.
 */
package com.ralterix.bc.translation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

@Composable
internal fun CommonFeatureList(
    features: List<TextTranslationFragment.HomeFeature>
) {
    // Items are created lazily as they scroll into view, so each card's remembered state lives
    // only while the card is composed.
    LazyRow {
        // Titles serve as item keys, so two features with the same title would break the row's
        // unique-key rule; every item shares the null content type.
        items(features, key = {
            it.title
        }, contentType = {
            null
        }) {
            // The shadow is drawn before clipping and with clip = false, so it stays visible
            // outside the rounded corners. Padding comes after clickable, so taps on the padding
            // still count. The 66dp height minus 12dp of vertical padding leaves 54dp for the icon
            // and title.
            Column(
                modifier = Modifier
                    .width(72.dp)
                    .height(66.dp)
                    .shadow(4.dp, RoundedCornerShape(8.dp), clip = false)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = it.onClick
                    )
                    .padding(top = 7.dp, bottom = 5.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // Each feature sets its own icon size, for example an iconSize of 32 gives a 32dp
                // square, and the image is fitted inside it without cropping.
                AsyncImage(
                    model = it.icon,
                    contentDescription = it.title,
                    modifier = Modifier.size(it.iconSize.dp),
                    contentScale = ContentScale.Fit
                )
                // Long titles are cut to one line so that every card keeps the same height.
                androidx.compose.material3.Text(
                    text = it.title,
                    color = Color(0xFF222222),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1
                )
            }
        }
    }
}
