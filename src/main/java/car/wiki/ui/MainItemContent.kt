/*
 * Draws a horizontal divider with a small round icon in its middle. The divider is two thin lines
 * in one color with the icon between them. The row is top-padded by 6dp and centers its children
 * vertically. The one color passed to the class is used for both lines and for the icon's ring and
 * fill.
 */
package car.wiki.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ui.topbar.AsyncImage

class MainItemContent(private val color: Color) {

    @Composable
    fun LazyItemScope.MainItem() {
        Row(
            modifier = Modifier.padding(top = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both spacers have weight 1f, so they split the width left over after the 24dp icon
            // evenly. In a 324dp row each line gets 150dp, which keeps the icon centered.
            Spacer(
                modifier = Modifier
                    .weight(1f)
                    .height(1.dp)
                    .background(color),
            )
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The clip comes before the border and background so both are drawn as a circle.
                // The padding comes last, which leaves a 20dp image inside the filled 24dp circle.
                AsyncImage(
                    "res/ic_read.png", modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                        .border(
                            width = 1.dp,
                            color = color,
                            shape = CircleShape,
                        )
                        .background(color)
                        .padding(2.dp)
                )
            }
            Spacer(
                modifier = Modifier
                    .weight(1f)
                    .height(1.dp)
                    .background(color),
            )
        }
    }
}
