/*
 * Holds small pieces of the wiki lists: fixed text styles for headers and section titles, a tag
 * chip that toggles a filter and refreshes the list, and a car tile with its image above its name.
 */
package app.viewmodel

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import model.Car
import model.CarTag
import model.WikiFilters
import ui.topbar.AsyncImage
import ui.topbar.WikiChip

@Composable
fun HeaderText(text: String) {
    Text(text, Modifier.padding(6.dp), color = MaterialTheme.colors.onPrimary, style = MaterialTheme.typography.subtitle1)
}

@Composable
fun SectionTitle(text: String) {
    Text(text, Modifier.padding(vertical = 6.dp), style = MaterialTheme.typography.h6)
}

/** A tag chip: toggles the tag and lists the cars again. */
@Composable
fun TagChip(option: CarTag, wikiModel: WikiViewModel) {
    // The check mark is read from WikiFilters when the chip composes.
    val mark = if (WikiFilters.isSelected(option)) "✓" else ""
    WikiChip(mark + option.label) {
        // The toggle comes before the refresh, so the refreshed list already reflects the new
        // filter set.
        WikiFilters.toggle(option)
        wikiModel.refresh()
    }
}

/** A list row's item: the image and the name under it. */
@Composable
fun roleRow(car: Car, itemWidth: Dp, modifier: Modifier) {
    // itemWidth is applied as padding on every side, not as a width.
    Column(modifier.padding(itemWidth), horizontalAlignment = Alignment.CenterHorizontally) {
        AsyncImage(car.icon, Modifier.size(64.dp))
        Text(car.name, textAlign = TextAlign.Center, style = MaterialTheme.typography.caption, maxLines = 2)
    }
}
