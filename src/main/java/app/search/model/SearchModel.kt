/*
 * Models search: VideoInfo holds one result and builds url as av followed by aid, SearchSpider is
 * the paged keyword search with an address verifier, and HtmlTextCleaner strips tags and decodes
 * entities in place.
 */
package app.search.model

import android.webkit.WebView

/** A video found by a spider; viewModel names the page class that shows it. */
class VideoInfo(
    val viewModel: String,
    val title: String,
    val desc: String,
    val duration: String,
    val img: String,
    val aid: String,
    val keyword: String,
) {
    val url get() = "av$aid"
}

/** Finds videos for a keyword; verifier passes on the addresses that are playable. */
interface SearchSpider {
    var keyword: String
    val verifier: (String, WebView?, (String) -> Unit) -> Unit
    suspend fun search(page: Int, limit: Int): List<VideoInfo>
}

/** Strips markup from text. */
class HtmlTextCleaner(private var text: String) {
    fun strip() = apply {
        // &amp; is decoded last, so the input &amp;lt; becomes &lt; rather than <.
        text = text.replace(Regex("<[^>]*>"), "")
            .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&")
    }

    fun toText() = text
}
