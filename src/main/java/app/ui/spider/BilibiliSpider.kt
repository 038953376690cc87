/*
 * Turns a JSON text into VideoInfo results for a keyword search. search fetches only the first
 * page, and fetchVideos reads the text from the block that setSource installed in the companion,
 * which every instance shares. It trims the outer quotes and passes each array item to parseItem,
 * and text that fails to parse gives an empty list.
 */
package app.ui.spider

import android.webkit.WebView
import app.search.model.HtmlTextCleaner
import app.search.model.SearchSpider
import app.search.model.VideoInfo
import com.tinypretty.component.JsonFields
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class BilibiliSpider : SearchSpider {

    override var keyword: String = ""

    // Only .mp4 links are reported as verified; the callback runs on the main thread.
    override val verifier: (String, WebView?, (String) -> Unit) -> Unit = { url, view, verified ->
        GlobalScope.launch {
            if (url.contains(".mp4?")) {
                withContext(Dispatchers.Main) {
                    verified.invoke(url)
                }
            }
        }
    }

    override suspend fun search(page: Int, limit: Int): List<VideoInfo> {
        // Page 0 becomes page=1 in the query, and any later page returns an empty list without
        // fetching, so paging stops after one batch.
        return if (page > 0) listOf() else fetchVideos("https://api.bilibili.com/x/web-interface/search/type?jsonp=jsonp&search_type=video&highlight=1&order=totalrank&keyword=${URLEncoder.encode(keyword)}&from_source=banner_search&page=${page + 1}&single_column=0")
    }

    companion object {

        private var jsonSource: () -> String = { "" }

        fun setSource(block: () -> String) {
            jsonSource = block
        }

        /**
         * Missing fields fall back to empty strings, and each result carries
         * BilibiliDetailViewModel's class name and the spider's current keyword.
         */
        private fun parseItem(group: MutableList<VideoInfo>, spider: BilibiliSpider, it: JSONObject) {
            group.add(
                VideoInfo(
                    BilibiliDetailViewModel::class.java.name,
                    title = HtmlTextCleaner(JsonFields.optString(it, "title", "")).strip().toText(),
                    desc = HtmlTextCleaner(JsonFields.optString(it, "description", "")).strip().toText(),
                    duration = JsonFields.optString(it, "duration", ""),
                    img = JsonFields.optString(it, "icon", ""),
                    aid = JsonFields.optString(it, "aid", ""),
                    keyword = spider.keyword,
                )
            )
        }
    }

    suspend fun fetchVideos(url: String): List<VideoInfo> {
        val group = mutableListOf<VideoInfo>()
        var json = jsonSource.invoke()
        // Text shorter than 20 characters counts as no results.
        if (json.isEmpty() || json.length < 20) return listOf()
        // Drop the surrounding quotes and unescape the inner ones.
        json =
            json.substring(1, json.length - 1).replace("\\\"", "\"")
        // The log parses the text on its own and shows an empty array if that fails, so a parse
        // failure here does not stop the fetch.
        spiderLog.log {
            "loader.invoke() json=${JsonFields.escape(json)}array${try {
                JSONArray(json)
            } catch (e: Throwable) {
                JSONArray()
            }}"
        }
        val items = ArrayList<Any>()
        // A parse failure is swallowed, which leaves items empty and the result an empty list.
        try {
            JsonFields.forEachItem(JSONArray(json)) { items.add(it) }
        } catch (e: Throwable) {
        }
        items.forEach {
            // Each collected item must be a JSONObject, or the cast throws ClassCastException out
            // of fetchVideos.
            parseItem(group, this, it as JSONObject)
        }
        return group
    }
}
