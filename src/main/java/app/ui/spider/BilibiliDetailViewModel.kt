/*
 * Shows a Bilibili video in the shared search web screen: setMedia fills title and url from the
 * chosen VideoInfo, and content passes the screen a BilibiliSpider keyed by that title.
 */
package app.ui.spider

import androidx.compose.runtime.Composable
import analytics.Tracker
import events.EventGate
import app.search.model.VideoInfo
import app.search.web.SearchWebScreen
import app.search.web.SearchWebViewModel

class BilibiliDetailViewModel : SearchWebViewModel() {
    override fun content(): @Composable () -> Unit {
        return {
            // A new spider is built each time the lambda runs, so its keyword is title.value at
            // that moment.
            SearchWebScreen(this, spider = BilibiliSpider().also {
                it.keyword = title.value
                spiderLog.log { "BilibiliSpider ${it.keyword} ${media?.title.orEmpty()}" }
            })
        }
    }

    override fun setMedia(media: VideoInfo) {
        super.setMedia(media)
        title.value = media.title
        spiderLog.log { "video setup start ${media.title}" }
        url.value = "https://www.bilibili.com/video/av${media.aid}"
        EventGate.run("play_video_event_gap", 3) {
            Tracker.get().track("play_video", media.url)
        }
    }
}
