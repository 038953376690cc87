/*
 * Draws a drawable resource clipped to rounded corners. The clip is appended after the caller's
 * modifier, and the null content description leaves the image undescribed for accessibility.
 */
package image

import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/** A drawable resource behind other content, its corners rounded by corner. */
@Composable
fun BackgroundImage(id: Int, modifier: Modifier, corner: Dp, contentScale: ContentScale) {
    Image(painterResource(id), null, modifier.clip(RoundedCornerShape(corner)), contentScale = contentScale)
}
