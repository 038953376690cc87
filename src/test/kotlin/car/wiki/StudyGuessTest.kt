/*
 * Robolectric Compose tests that drive CarMainActivity through the logo study list and the
 * guessing screen, finding everything by its visible text. Each step waits with waitFor, which
 * polls for up to 5 s, before tapping the next label. Progress is read back from prefs under
 * car_wiki_power and from CarCollection. The tests rely on the shipped car data: the first study
 * item is 宝马, the full list shows 12, the 日本 tag shows 4, and bmw and tesla are among the cars.
 */
package car.wiki

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.espresso.Espresso
import com.velvono.car.logo.guess.ui.CarMainActivity
import car.wiki.ui.prefs
import model.CarCollection
import androidx.compose.ui.test.onAllNodesWithContentDescription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StudyGuessTest {
    /**
     * Order 0 makes this the outer rule, so its after() runs only once the compose rule has closed
     * the activity.
     */
    @get:Rule(order = 0)
    val koin = StopKoin()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<CarMainActivity>()


    /**
     * The final scroll makes the lazy list compose the first "认一认" item. Without it, that
     * off-screen button has no node to click.
     */
    private fun openStudyList() {
        rule.onNodeWithText("车标").performClick()
        rule.waitFor("开始认车标")
        rule.onNodeWithText("开始认车标").performClick()
        rule.waitFor("Patch 1.0")
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("认一认"))
    }

    @Test
    fun studyListFiltersByTagAndSearchesByName() {
        openStudyList()
        rule.onNodeWithText("Patch 1.0").assertExists()
        rule.onNodeWithText("12").assertExists()
        // Several nodes can carry this text, so the first one is tapped.
        rule.onAllNodesWithText("日本").onFirst().performClick()
        rule.waitFor("日本 4")
        // The active tag is shown with a check prefix. Tapping it again clears the filter, and the
        // count is back to 12.
        rule.onNodeWithText("✓日本").performClick()
        rule.waitFor("12")
        rule.onNodeWithText("搜索").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("丰")
        // Once the field is open, two nodes read "搜索", and the second one is tapped.
        rule.onAllNodesWithText("搜索")[1].performClick()
        // The query "丰" must leave a single match, so "12" has to be gone.
        rule.waitFor("1")
        rule.onNodeWithText("12").assertDoesNotExist()
        // Tapping the shown query resets the search and brings back the full count.
        rule.onNodeWithText("丰").performClick()
        rule.waitFor("12")
        Espresso.pressBack()
        rule.waitFor("车标猜猜看挑战赛")
    }

    private fun openGuessForBmw() {
        openStudyList()
        // The first "认一认" belongs to the first car, 宝马, whose quiz screen shows "答题能量".
        rule.onAllNodesWithText("认一认").onFirst().performClick()
        rule.waitFor("答题能量")
    }


    @Test
    fun rightAnswerUnlocksTheCarAndOpensItsWebPage() {
        openGuessForBmw()
        // each visit draws the choices anew: the car is never one of its three decoys too
        repeat(8) {
            rule.onAllNodesWithText("宝马").assertCountEquals(1)
            Espresso.pressBack()
            rule.onAllNodesWithText("认一认").onFirst().performClick()
            rule.waitFor("答题能量")
        }
        // The correct choice unlocks bmw and offers both "下一题" and a link to its web page.
        rule.onNodeWithText("宝马").performClick()
        rule.waitFor("品牌:宝马已解锁!")
        rule.onNodeWithText("下一题").assertExists()
        rule.onNodeWithText("《宝马》详细介绍").performClick()
        rule.waitForIdle()
        // The WebView is found by walking the decor view. Robolectric's shadow keeps the last URL
        // loaded, which must carry the car name as its keyword.
        val url = shadowOf(webView(rule.activity.window.decorView)).lastLoadedUrl
        assertTrue(url, url.contains("keyword=宝马&pd=baike"))
        Espresso.pressBack()
        rule.waitFor("返回")
        rule.onNodeWithText("返回").performClick()
        // Back on the list, the unlock count reads 1 and the car is shown by name.
        rule.waitFor("已解锁 : 1")
        rule.onNodeWithText("宝马").assertExists()
    }

    @Test
    fun wrongAnswerCostsEnergyAndEmptyEnergyRefills() {
        openGuessForBmw()
        // The first name found on screen is a decoy, because 宝马 is not in this list. With left
        // running 2, 1, 0, three wrong answers take the energy from 3 down to 0.
        val names = listOf("奔驰", "奥迪", "大众", "丰田", "本田", "日产", "马自达", "福特", "雪佛兰", "凯迪拉克", "特斯拉")
        for (left in 2 downTo 0) {
            val wrong = names.first { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodesWithText(wrong).onFirst().performClick()
            rule.waitFor("回答错误,答题能量-1")
            assertEquals(left, prefs.getInt("car_wiki_power", 3))
            rule.onNodeWithText("返回").performClick()
        }
        // With no energy left, the screen offers a refill in place of the choices, so 宝马 is not
        // shown.
        rule.waitFor("补充能量")
        rule.onAllNodesWithText("宝马").assertCountEquals(0)
        rule.onAllNodesWithText("补充能量").onFirst().performClick()
        rule.waitFor("能量补充中")
        // With autoAdvance off, the clock moves only through advanceTimeBy. One point takes 3000
        // ms: at 2700 ms the energy is still 0, and at 3300 ms it is 1. The next 6500 ms bring the
        // total to 9800 ms, past the 9000 ms needed for 3 points.
        rule.mainClock.autoAdvance = false
        // one point for each 30 ticks of 100 ms
        rule.mainClock.advanceTimeBy(2700)
        assertEquals(0, prefs.getInt("car_wiki_power", 3))
        rule.mainClock.advanceTimeBy(600)
        assertEquals(1, prefs.getInt("car_wiki_power", 3))
        rule.mainClock.advanceTimeBy(2 * 30 * 100L + 500)
        rule.mainClock.autoAdvance = true
        rule.waitFor("能量补充完毕")
        // The default here is 0, so a missing key fails the check instead of reading as 3.
        assertEquals(3, prefs.getInt("car_wiki_power", 0))
        rule.onNodeWithText("返回").performClick()
        rule.waitFor("宝马")
    }

    @Test
    fun nextGoesToTheLastUnsolvedCarUntilAllAreUnlocked() {
        val cars = logoCars()
        // Every car except bmw and tesla is stored as unlocked, which leaves exactly two to solve.
        cars.filter { it.id != "bmw" && it.id != "tesla" }.forEach {
            it.unlocked.value = true
            CarCollection.save(it)
        }
        openGuessForBmw()
        rule.onAllNodesWithText("宝马").onFirst().performClick()
        rule.waitFor("下一题")
        // After bmw is solved, "下一题" must lead to the only car still locked, tesla, which is
        // recognised by its image's content description.
        rule.onNodeWithText("下一题").performClick()
        rule.waitFor("答题能量")
        rule.onAllNodesWithContentDescription("car/img/tesla.png").onFirst().assertExists()
        rule.onAllNodesWithText("特斯拉").onFirst().performClick()
        rule.waitFor("品牌:特斯拉已解锁!")
        rule.waitFor("恭喜您解锁全部的车标")
    }
}
