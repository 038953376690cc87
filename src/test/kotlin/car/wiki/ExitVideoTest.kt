/*
 * Covers the exit flow and the video search behind it. Back on the main screen opens an exit
 * dialog that searches videos for the screen's keywords, lists them and opens one in a player
 * page. The other tests drive the load callback, the resource handler and BilibiliSpider directly
 * with canned script results.
 */
package car.wiki

import android.os.Looper
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import analytics.Analytics
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.search.web.ResourceLoadHandler
import app.search.web.WebLoadCallback
import app.ui.MainScreen
import app.ui.spider.BilibiliSpider
import car.wiki.ui.CarMainComposables
import car.wiki.ui.MainScreenViewModel
import com.velvono.car.logo.guess.ui.CarMainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ExitVideoTest {
    @get:Rule(order = 0)
    val koin = StopKoin()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<CarMainActivity>()



    // What the page's collecting script returns: a JSON string of the result cards.
    private val scriptResult = "\"" + """[{"aid":"101","title":"<em class=\"keyword\">宝马</em>X5 评测","duration":"10:01","icon":"https://i0/a.jpg"},
        {"aid":"102","title":"宝马 &amp; 奔驰","duration":"3:20","icon":"https://i0/b.jpg"}]""".replace("\"", "\\\"") + "\""

    @Test
    fun backThenExitFinishesTheActivity() {
        // Waiting for the tab label makes sure the main screen is composed before back is pressed.
        rule.waitFor("交通")
        Espresso.pressBack()
        rule.onNodeWithText("退出软件").performClick()
        // Choosing exit finishes the activity rather than navigating away.
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun exitDialogListsTheKeywordsVideosAndOpensOne() {
        // The app's navigation with the main screen given a keyword
        rule.runOnUiThread {
            // Replaces the content with a bare nav host whose main screen has the fixed keyword
            // "宝马", and whose player route is the one a tapped result navigates to.
            rule.activity.setMainContent {
                val navController = rememberNavController()
                Analytics.navController = navController
                NavHost(navController, "main") {
                    composable("main") { MainScreen(MainScreenViewModel(), arrayListOf("宝马")) }
                    composable("play_video/{content}") { CarMainComposables.playVideoEntry(it) }
                }
            }
        }
        rule.waitFor("交通")
        Espresso.pressBack()
        rule.waitFor("退出软件")
        // The exit dialog's window holds the search WebView, whose first load is the search page
        // for the encoded keyword.
        val search = webView(ShadowDialog.getLatestDialog().window!!.decorView)!!
        assertEquals("https://m.bilibili.com/search?keyword=%E5%AE%9D%E9%A9%AC", shadowOf(search).lastLoadedUrl)
        rule.runOnUiThread {
            // Finishing the page makes it run the collecting script; feeding the script's callback
            // the canned result fills the list.
            shadowOf(search).webViewClient.onPageFinished(search, shadowOf(search).lastLoadedUrl)
            shadowOf(search).lastEvaluatedJavascriptCallback.onReceiveValue(scriptResult)
        }
        rule.waitFor("宝马X5 评测")
        rule.onNodeWithText("宝马 & 奔驰").assertExists()
        rule.onNodeWithText("宝马X5 评测").performClick()
        rule.waitFor("宝马X5 评测")
        // After the tap the other title is gone, and the activity's WebView has loaded the video
        // page for aid 101.
        rule.onNodeWithText("宝马 & 奔驰").assertDoesNotExist()
        val page = webView(rule.activity.window.decorView)!!
        assertEquals("https://www.bilibili.com/video/av101", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun searchPageDeliversItsResultOnceAndFollowsVideoIds() {
        val view = WebView(rule.activity)
        val results = ArrayList<String>()
        val display = mutableStateOf(true)
        val callback = WebLoadCallback(rule.activity, { results.add(it) }, display)
        rule.runOnUiThread {
            // Two finished loads, each with its own script result: only the first result is
            // delivered, and display turns false.
            callback.onPageLoaded(view, "page")
            shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue("first")
            callback.onPageLoaded(view, "page")
            shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue("second")
        }
        assertEquals(listOf("first"), results)
        assertEquals(false, display.value)

        // A numeric item_id in a resource address is followed as a video page; a non-numeric one
        // leaves the last load unchanged.
        ResourceLoadHandler.handleResource(view, "https://x/y?a=1,%22item_id%22:4321,%22avid%22:1")
        assertEquals("https://m.bilibili.com/video/av4321", shadowOf(view).lastLoadedUrl)
        ResourceLoadHandler.handleResource(view, "https://x/y?a=1,%22item_id%22:abc,%22avid%22:1")
        assertEquals("https://m.bilibili.com/video/av4321", shadowOf(view).lastLoadedUrl)
    }

    @Test
    fun spiderParsesOnlyTheFirstPageOfAWholeResult() = runBlocking {
        val spider = BilibiliSpider().apply { keyword = "宝马" }
        BilibiliSpider.setSource { scriptResult }
        // Page 0 parses the whole array; page 1 yields nothing, and so do an empty array and text
        // that is not JSON.
        val videos = spider.search(0, 20)
        assertEquals(listOf("宝马X5 评测", "宝马 & 奔驰"), videos.map { it.title })
        assertEquals(listOf("101", "102"), videos.map { it.aid })
        assertEquals(emptyList<Any>(), spider.search(1, 20))
        BilibiliSpider.setSource { "\"[]\"" }
        assertEquals(emptyList<Any>(), spider.search(0, 20))
        BilibiliSpider.setSource { "\"not a json array at all\"" }
        assertEquals(emptyList<Any>(), spider.search(0, 20))
    }

    @Test
    fun spiderVerifiesOnlyMp4Addresses() {
        val verified = ArrayList<String>()
        val spider = BilibiliSpider()
        spider.verifier("https://v/a.mp4", null) { verified.add(it) }
        spider.verifier("https://v/b.mp4?t=1", null) { verified.add(it) }
        // The verifier reports asynchronously, so the main looper is idled for up to three seconds
        // until something arrives.
        val end = System.currentTimeMillis() + 3000
        while (verified.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Only the address with a query string is reported; the bare one is not.
        assertEquals(listOf("https://v/b.mp4?t=1"), verified)
    }
}
