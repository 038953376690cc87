/*
 * Renders the car logo grid. renderCarWikiListScreen hands WikiListScreen a row renderer, and
 * renderCarItem draws one card per car. Each card shows the logo, grayscale while locked, and one
 * icon-and-label column per option. Below that comes either the car's name or a placeholder chip,
 * chosen by the car's unlocked state. Tapping a card selects the car in CarRepository and calls
 * track("wiki_detail") on what select returns; wiki_detail is the route CarMainSlots maps to
 * CarWikiDetailScreen.
 */
package car.wiki.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tinypretty.component.AppLogs
import model.Car
import model.CarOption
import app.viewmodel.CarRepository
import app.viewmodel.WikiViewModel
import app.viewmodel.WikiListScreen
import ui.topbar.AsyncImage
import theme.AppTheme
import theme.colors
import theme.shapes
import theme.toDp
import theme.typography

/**
 * size and modifier both have defaults. A caller that passes its own modifier replaces the default
 * click handler, so the card is not tappable unless that modifier adds a click.
 */
@Composable
fun renderCarItem(
    roleInfo: Car,
    size: Dp = AppTheme.iconSize.toDp(),
    modifier: Modifier = Modifier.fillMaxWidth().clickable {
        // The default click captures roleInfo from the call, so each card selects its own car.
        CarRepository.select(roleInfo).track("wiki_detail")
    }
) {
    // Runs on every recomposition of a card, so the log shows which cards redraw.
    AppLogs.logger().debug { "RoleInGrid redraw ${roleInfo.name}" }
    Card(shape = AppTheme.shapes.small, modifier = modifier) {
        // The card height is held between 32 and 120 dp whatever the icon size or option count.
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.heightIn(32.dp, 120.dp).padding(top = 8.dp, bottom = 8.dp)) {
            val icon = roleInfo.icon
            // A blank icon skips the image entirely rather than drawing an empty framed box.
            if (icon.isNotBlank()) {
                // Clip comes before border and background so the white fill and the outline both
                // follow the large shape. Locked cars render in grayscale.
                AsyncImage(
                    icon, modifier = Modifier
                        .size(size)
                        .clip(AppTheme.shapes.large)
                        .border(1.dp, AppTheme.colors.onSurface.copy(0.5f), AppTheme.shapes.large)
                        .background(Color.White), grayscale = !roleInfo.unlocked.value,
                    contentScale = ContentScale.Fit
                )
            }

            // Option columns get equal gaps between them and at both ends, on a
            // background-coloured strip with small rounded corners.
            Row(horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth().padding(2.dp).background(AppTheme.colors.background, AppTheme.shapes.small)) {
                // Each option gets its own icon-and-label column. An empty option list leaves an
                // empty padded strip.
                roleInfo.options.forEach { option: CarOption ->
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Reads the options property, not options(), which returns a different
                        // list. Option icons stay at 16 dp whatever size the card is given.
                        AsyncImage(option.icon, Modifier.size(16.dp))
                        Text(text = option.label, color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.caption)
                    }
                }
            }

            // The name is shown only once unlocked. Locked cars get a fixed placeholder label
            // instead.
            if (roleInfo.unlocked.value) {
                // Kept to one line and centred across the full card width, so a long name is cut.
                Text(
                    roleInfo.name,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 1,
                    style = AppTheme.typography.caption
                )
            } else {
                // The placeholder uses the background colour on a 60% primary pill that is sized
                // to the text, not to the card.
                Text(
                    "认一认",
                    textAlign = TextAlign.Center,
                    color = AppTheme.colors.background,
                    modifier = Modifier.wrapContentSize()
                        .clip(RoundedCornerShape(6.dp))
                        .background(AppTheme.colors.primary.copy(0.6f))
                        .padding(start = 12.dp, end = 12.dp),
                    maxLines = 1,
                    style = AppTheme.typography.caption
                )
            }
        }
    }
}

/**
 * Passes showFab = true and a row renderer that ignores its second argument and draws
 * renderCarItem with its default size and click.
 */
@ExperimentalMaterialApi
@ExperimentalFoundationApi
@Composable
fun renderCarWikiListScreen(wikiModel: WikiViewModel) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.fillMaxSize()
    ) {
        // The unlocked cars come first, under the title 已解锁.
        WikiListScreen(
            wikiModel, showFab = true,
            rowContent = { roleInfo, _ -> renderCarItem(roleInfo) }, title = "已解锁"
        )
    }
}
