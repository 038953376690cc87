/*
 * Shows a fixed title line centered across the full width of a lazy list item, in whatever color
 * the constructor receives.
 */
package car.wiki.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class MainScreenTitleItem(private val color: Color) {

    @Composable
    fun LazyItemScope.TitleContent() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // A bare Modifier lets the text take only its own width, so the Row's centered
            // arrangement places it in the middle.
            Text(
                text = "世界车标图鉴大全",
                modifier = Modifier,
                color = color
            )
        }
    }

}
