/*
 * Shows media for a search key in two phases. While the saved title is blank, it renders a search
 * web page for the key under a gradient loading overlay. Once the page reports a title, it builds
 * a spider for the key and lists its media items below the caller's title content.
 */
package app.ui.spider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush

import com.tinypretty.component.AppLogs

import app.search.web.SearchWebPage
import app.search.web.mediaItems
import app.search.web.mediaItemsOf

import ui.topbar.WikiLoadingIndicator

val spiderLog by AppLogs.logger("PokeMediaSpider")

@Composable
fun MediaListScreen(
    key: String, modifier: Modifier = Modifier,
    titleContent: @Composable () -> Unit
) {
    spiderLog.log { "bili redraw" }
    // Saved with rememberSaveable, so the title outlives recreation and the page need not reload.
    val title = rememberSaveable { mutableStateOf("") }
    if (title.value.isBlank()) {
        // No title yet: load the page to obtain one, with a loading overlay on top
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The callback stores the reported title, which recomposes this function into the list
            // branch.
            SearchWebPage(
                Modifier,
                key
            ) { title.value = it }
            WikiLoadingIndicator(
                Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                MaterialTheme.colors.primary,
                                MaterialTheme.colors.background,
                            )
                        )
                    )
                    .alpha(0.99f)
            )
        }
    } else {
        // This spider is not remembered, so each recomposition of this branch builds a new one.
        val spider = BilibiliSpider().apply { keyword = key }
        // The lambda reads title.value when called, so it returns the current title.
        BilibiliSpider.setSource { title.value }
        val flow = mediaItemsOf(spider)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            titleContent()
            LazyColumn(modifier) {
                item {
                }
                mediaItems(flow)
            }
        }
    }
}
