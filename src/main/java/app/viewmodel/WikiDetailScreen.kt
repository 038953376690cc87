/*
 * Renders the selected car's detail page as one LazyColumn. It holds a spacer, an image header on
 * a gradient, key:value option lines, one card for each section sorted by order, the formatted
 * HTML content when it is not blank, and a closing spacer. Each section card shows its column
 * titles and rows as weighted table cells built by TableCell and TableRow. System back is
 * intercepted to pop navigation and run the detail event gate.
 */
package app.viewmodel

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import analytics.Analytics
import theme.AppTheme
import theme.colors
import theme.dpOf
import theme.shapes
import theme.typography
import events.EventGate
import common.ScreenSetup
import app.search.web.WebContent
import format.ContentFormatter
import ui.topbar.AppText
import ui.topbar.AsyncImage

/**
 * fillMaxHeight only evens out cell heights when the parent's height is bounded, as in the
 * IntrinsicSize.Min rows here.
 */
@Composable
fun TableCell(
    value: String,
    color: Color,
    style: TextStyle = AppTheme.typography.body2,
    modifier: Modifier
) = Box(modifier = modifier.padding(top = 0.dp, end = 0.dp).background(color, AppTheme.shapes.small).fillMaxHeight(), contentAlignment = Alignment.TopStart) { AppText(value, style = style, modifier = Modifier.align(Alignment.Center).padding(start = 1.dp, top = 1.dp, end = 1.dp, bottom = 1.dp)) }

/**
 * Lays out one table row: the value at index i takes weight colWeight[i]. Values with no matching
 * weight are drawn under the row at full width. For example, weights [1, 2] and values [a, b, c]
 * give a and b side by side at a 1:2 ratio, with c below them.
 */
@Composable
fun TableRow(colWeight: List<Int>, colValueList: List<String>) {
    // This list is rebuilt on every composition, so the overflow cells always match the current
    // colValueList.
    var col: MutableList<String> = mutableListOf()
    Column(modifier=Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // IntrinsicSize.Min sets the row height to its tallest cell, so TableCell's fillMaxHeight
        // makes every cell that height.
        Row(modifier=Modifier.fillMaxWidth().height(IntrinsicSize.Min), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            colValueList.forEachIndexed { index, value ->
                val weight = colWeight.getOrNull(index)
                // Compose rejects a weight of zero or less, so every entry in colWeight must be
                // positive.
                if (weight != null) {
                    // Cells share the row width in proportion to their weights; for example,
                    // weights [1, 3] give 25% and 75%.
                    TableCell(
                        value = value,
                        color = AppTheme.colors.surface,
                        style = AppTheme.typography.body2,
                        modifier = Modifier.align(Alignment.CenterVertically).weight(weight.toFloat())
                    )
                } else {
                    // values without a column weight are shown below the row at full width
                    col.add(value)
                }
            }
        }
        // Row composes its content inline, so col has been fully filled by the loop above before
        // this runs.
        col.forEachIndexed {
            _, value ->
            TableCell(
                value = value,
                color = AppTheme.colors.background,
                style = AppTheme.typography.body2,
                modifier = Modifier.fillMaxWidth().align(Alignment.Start)
            )
        }
    }
}

/**
 * CarRepository.selected is Compose state, so choosing another car recomposes this screen with the
 * new car.
 */
@Composable
fun WikiDetailScreen(
) {
    ScreenSetup()
    // With no selected car the list has no items, but back handling still applies.
    val car = CarRepository.selected()
    LazyColumn(modifier= Modifier.background(AppTheme.colors.background)) {
        // Every item is added inside this block, which also makes car non-null for the item
        // lambdas.
        car?.let {
            // The leading and trailing spacers use the theme spacing, converted by dpOf.
            item {
                Spacer(modifier = Modifier.size(dpOf(AppTheme.spacing())))
            }
            // No size is set on the box, so the gradient only covers the 64 dp image.
            item {
                // header: item image on a vertical gradient
                Box(modifier= Modifier.background(Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background)))) {
                    AsyncImage(car.icon, Modifier.size(64.dp))
                }
            }
            // An empty option list adds no items.
            car.options().let {
                // options as key:value lines
                items(it) { option ->
                    Text(option.key() + ":" + option.value())
                }
            }
            // Sections are shown in ascending order(). The sort is stable, so sections with equal
            // order keep their original sequence.
            car.sections().sortedWith(compareBy { it.order() }).let {
                items(it) { section ->
                    Card(modifier = Modifier.padding(dpOf(AppTheme.spacing()))) {
                        // The top padding is left out, so the section title sits right under the
                        // card edge while the other sides use the theme spacing.
                        Column(
                            modifier = Modifier.padding(
                                start = dpOf(AppTheme.spacing()),
                                end = dpOf(AppTheme.spacing()),
                                bottom = dpOf(AppTheme.spacing())
                            ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            SectionTitle(section.title())
                            Row(
                                modifier = Modifier.height(IntrinsicSize.Min),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // A header cell is drawn only for a column index below
                                // weights().size, so titles past the last weight are dropped.
                                // TableRow instead moves its extra values below the row.
                                section.columns().forEachIndexed { columnIndex, columnTitle ->
                                    if (columnIndex < section.weights().size) {
                                        // Header cells use the caption style while data rows use
                                        // body2, both on the surface colour.
                                        TableCell(
                                            value = columnTitle,
                                            color = AppTheme.colors.surface,
                                            style = AppTheme.typography.caption,
                                            modifier = Modifier.weight(section.weights().getOrElse(
                                                columnIndex
                                            ){1}.toFloat()).align(Alignment.CenterVertically)
                                        )
                                    }
                                }
                            }
                            // Every row gets the section's weights, so its cells line up under the
                            // header cells with the same index; a spacer follows each row.
                            section.rows().forEach { row ->
                                TableRow(colWeight=section.weights(), colValueList=row)
                                Spacer(modifier = Modifier.size(dpOf(AppTheme.spacing())))
                            }
                        }
                    }
                }
            }
            car.content().let {
                // Blank content adds no web item, so no empty WebContent block is rendered.
                if (it.isBlank().not()) {
                    item {
                        // The content runs through ContentFormatter's prepare, clean and format
                        // chain, and the result is wrapped in a new state holder for WebContent to
                        // load as HTML.
                        WebContent(mutableStateOf(ContentFormatter(car.content()).prepare().clean().format().result()))
                    }
                }
            }
            item {
                Spacer(modifier = Modifier.size(dpOf(AppTheme.spacing())))
            }
        }
    }
    // This handler intercepts system back while the screen is composed, tracking it before the
    // event is dispatched.
    BackHandler {
        // BackHandler consumes the system back event, so this pop is what actually leaves the
        // screen.
        Analytics.trackBack()
        EventGate.run("wiki detail", 1) { }
    }
}
