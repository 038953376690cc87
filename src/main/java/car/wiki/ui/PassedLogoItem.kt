/*
 * Draws a "passed" marker row for a lazy list. A 24dp circular badge from res/ic_passed.png sits
 * between two 1dp-high lines that split the leftover width equally. The lines, the badge border
 * and the badge fill all take their color from one shared Long holder, so they always match.
 */
package car.wiki.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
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
import kotlin.jvm.internal.Ref
import ui.topbar.AsyncImage

/**
 * colorRef holds packed Color bits as a Long. The holder is not Compose state, so a new value
 * shows up only when this item is composed again.
 */
internal class PassedLogoItem(private val colorRef: Ref.LongRef) {

    // The captured color is read from the shared reference on every use.
    private val color: Color
        get() = Color(colorRef.element.toULong())

    @Composable
    fun LazyItemScope.Content() {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // Both spacers have weight 1f. For a 300dp-wide row and a 24dp badge, each line gets
            // (300 - 24) / 2 = 138dp, which keeps the badge centered.
            Spacer(
                modifier = Modifier
                    .weight(weight = 1f)
                    .height(height = 1.dp)
                    .background(color = color)
            )
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // The clip comes before the border and the background, so the fill stays circular.
                // The padding comes last and insets the image 2dp inside the filled circle.
                AsyncImage(
                    asset = "res/ic_passed.png",
                    modifier = Modifier
                        .size(size = 24.dp)
                        .clip(shape = CircleShape)
                        .border(width = 1.dp, color = color, shape = CircleShape)
                        .background(color = color)
                        .padding(all = 2.dp)
                )
            }
            // This spacer mirrors the left one. Without it, the badge would be pushed to the row's
            // right edge.
            Spacer(
                modifier = Modifier
                    .weight(weight = 1f)
                    .height(height = 1.dp)
                    .background(color = color)
            )
        }
    }
}
