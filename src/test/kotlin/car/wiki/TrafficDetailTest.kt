/*
 * Robolectric Compose tests of the traffic-sign tab and of the detail page, both run on
 * CarMainActivity, which opens with the sign list showing "注意行人". The first test filters the signs
 * by category, opens two of them and goes back each time. The second test selects bmw from code
 * through app.viewmodel.CarRepository. It then checks the page's header facts, the order of its
 * tables, how a row wraps, and the description HTML in the WebView.
 */
package car.wiki

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.espresso.Espresso
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import com.velvono.car.logo.guess.ui.CarMainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrafficDetailTest {
    @get:Rule(order = 0)
    val koin = StopKoin()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<CarMainActivity>()


    @Test
    fun trafficTabListsSignsAndShowsTheTappedOne() {
        rule.waitFor("注意行人")
        rule.onNodeWithText("禁令标志").performClick()
        // The chip shows its count of 4, and "注意行人", which is in another category, drops out of
        // the list.
        rule.waitFor("禁令标志 4")
        rule.onNodeWithText("注意行人").assertDoesNotExist()
        rule.onNodeWithText("禁止停车").performClick()
        // Two nodes for both the name and the image mean that the opened detail repeats the list
        // item. After going back, only one of each remains.
        rule.onAllNodesWithText("禁止停车").assertCountEquals(2)
        rule.onAllNodesWithContentDescription("traffic/img/p_nopark.png").assertCountEquals(2)
        Espresso.pressBack()
        rule.onAllNodesWithText("禁止停车").assertCountEquals(1)
        rule.onNodeWithText("限速40").performClick()
        rule.onAllNodesWithText("限速40").assertCountEquals(2)
        Espresso.pressBack()
        // Tapping the checked chip clears the filter and brings the full list back.
        rule.onNodeWithText("✓禁令标志").performClick()
        rule.waitFor("注意行人")
    }

    @Test
    fun detailPageShowsOptionsTablesAndDescription() {
        rule.waitFor("注意行人")
        val bmw = logoCars().first()
        // The detail page is opened from code on the UI thread rather than by taps.
        rule.runOnUiThread { app.viewmodel.CarRepository.select(bmw).track("wiki_info") }
        rule.waitFor("国家:德国")
        rule.onNodeWithText("成立:1916").assertExists()
        // Comparing the titles' top edges in root coordinates checks that "历史" is laid out above
        // "主要车型".
        val titles = listOf("历史", "主要车型").map { rule.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assert(titles[0] < titles[1]) { "tables in ascending order" }
        rule.onNodeWithText("级别").assertExists()
        // the row's third cell has no column weight: it goes below the row
        val (compact, fuel) = listOf("紧凑型", "燃油").map { rule.onNodeWithText(it).fetchSemanticsNode().boundsInRoot }
        assert(fuel.top >= compact.bottom) { "cell beyond the weights is under the row" }
        // Scrolling to item 6 composes the description, so its WebView exists. waitUntil then
        // polls for it for up to 5 s.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(6)
        rule.waitUntil(5000) { webView(rule.activity.window.decorView) != null }
        // The shadow keeps the data given to loadDataWithBaseURL, which must be the description
        // wrapped in html and body.
        val html = shadowOf(webView(rule.activity.window.decorView)).lastLoadDataWithBaseURL.data
        assertEquals("<html><body>宝马是德国的汽车品牌，成立于1916年。</body></html>", html)
        Espresso.pressBack()
        // Going back returns to the tabs, and the detail header is gone.
        rule.waitFor("交通")
        rule.onNodeWithText("国家:德国").assertDoesNotExist()
    }
}
