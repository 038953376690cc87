/*
 * Draws a tappable card for a lazy list on the theme's primary color. The card holds a centered
 * row of up to eight icons from the view model, with fixed label text below. A tap runs
 * StudiedClickAction. The icons are drawn from the view model list again in each composition, so
 * the set can change whenever the item recomposes.
 */
package car.wiki.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.AppTheme
import theme.colors
import app.viewmodel.WikiViewModel
import ui.topbar.AsyncImage
import ui.topbar.Space

class MainScreenLogoListItem(private val viewModel: WikiViewModel) {

    @Composable
    fun LazyItemScope.LogoListContent() {
        Column(
            modifier = Modifier.padding(12.dp).fillMaxWidth()
                .clickable(onClick = StudiedClickAction)
                .clip(RoundedCornerShape(6.dp))
                .border(2.dp, AppTheme.colors.primary, RoundedCornerShape(6.dp))
                .background(AppTheme.colors.primary),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The padding sets start, top and end only, leaving the bottom at zero; the Space
            // below the row supplies that gap.
            Row(
                modifier = Modifier.wrapContentWidth().padding(12.dp, 12.dp, 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Passes a new empty list to rolesMatching, shuffles the result and keeps at most
                // eight. Fewer than eight entries are all shown, and none leaves the row empty.
                for (car in viewModel.rolesMatching(mutableListOf()).shuffled().take(8)) {
                    AsyncImage(
                        car.icon,
                        Modifier.size(36.dp).padding(1.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .border(2.dp, Color.White, RoundedCornerShape(6.dp))
                            .background(Color.White)
                    )
                    // Follows every icon, the last one too, so the row ends with a trailing gap.
                    Space(2)
                }
            }
            // Space above and below the label keeps it apart from the icons and the card edge.
            Space(6)
            Text(
                text = "开始认车标",
                color = AppTheme.colors.onPrimary
            )
            Space(6)
        }
    }

}
