/*
 * Shows a spider's search results and the video page a result opens. mediaItemsOf asks the spider
 * for its first 20 results and restarts whenever the keyword changes. mediaItems draws one row for
 * each result; a tap builds the page object by reflection, stores it as SearchWebViewModel.current
 * and hands it the video. SearchWebScreen then shows that page's title and url in a WebPage, and
 * the spider's verifier replaces url with each playable address it finds among the loaded
 * resources.
 */
package app.search.web

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.search.model.SearchSpider
import app.search.model.VideoInfo
import ui.topbar.AsyncImage
import webview.WebPage

/** A video page: the title and the video's address in a WebView, whose playable address it then loads. */
abstract class SearchWebViewModel {
    /**
     * Both fields are Compose state, so writing title or url recomposes SearchWebScreen; url is
     * also rewritten from the verifier callback.
     */
    val title = mutableStateOf("")
    val url = mutableStateOf("")
    var media: VideoInfo? = null
        private set

    /**
     * The base class only stores the video; subclasses can override this to derive title and url
     * from it.
     */
    open fun setMedia(media: VideoInfo) {
        this.media = media
    }

    abstract fun content(): @Composable () -> Unit

    companion object {
        /** The page last opened from a video list. */
        var current: SearchWebViewModel? = null
    }
}

@Composable
fun SearchWebScreen(viewModel: SearchWebViewModel, spider: SearchSpider) {
    Column {
        Text(viewModel.title.value, Modifier.padding(6.dp), style = MaterialTheme.typography.h6)
        // Each resource address the WebView loads goes to the verifier, and every address it
        // reports back becomes the new url passed to WebPage.
        WebPage(
            url = viewModel.url.value,
            onResource = { view, address -> spider.verifier(address, view) { viewModel.url.value = it } },
            onPageLoaded = { _, _ -> },
            onClose = NoOpAction,
            params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
    }
}

/** HTML text in a WebView. */
@Composable
fun WebContent(html: MutableState<String>) {
    // update runs after the view is created and again when html.value changes, loading the whole
    // document each time with no base URL for relative links.
    AndroidView(factory = { WebView(it) }, update = {
        it.loadDataWithBaseURL(null, html.value, "text/html", "utf-8", null)
    })
}

/** The spider's first page of videos; empty until it has answered. */
@Composable
fun mediaItemsOf(spider: SearchSpider): State<List<VideoInfo>> =
    produceState(emptyList(), spider.keyword) { value = spider.search(0, 20) }

/** One row a video; a tap opens its page through the page class the video names. */
fun LazyListScope.mediaItems(videos: State<List<VideoInfo>>) {
    items(videos.value) { video ->
        Row(Modifier.fillMaxWidth().padding(6.dp).clickable {
            // The class named by viewModel needs a public no-argument constructor and must extend
            // SearchWebViewModel; otherwise the tap throws.
            val page = Class.forName(video.viewModel).getDeclaredConstructor().newInstance() as SearchWebViewModel
            SearchWebViewModel.current = page
            page.setMedia(video)
        }) {
            AsyncImage(video.img, Modifier.size(64.dp))
            Column(Modifier.padding(start = 6.dp)) {
                Text(video.title, style = MaterialTheme.typography.subtitle1)
                Text(video.desc, style = MaterialTheme.typography.caption, maxLines = 2)
                Text(video.duration, style = MaterialTheme.typography.caption)
            }
        }
    }
}
