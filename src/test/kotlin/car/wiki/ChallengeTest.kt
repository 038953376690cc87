/*
 * Plays the "日本" challenge end to end: reach the challenge list, start a four-question run, answer
 * by checking which logo image is on screen, and check that a pass is recorded under the tag while
 * a failed run records nothing.
 */
package car.wiki

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import car.wiki.ui.prefs
import com.velvono.car.logo.guess.ui.CarMainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChallengeTest {
    @get:Rule(order = 0)
    val koin = StopKoin()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<CarMainActivity>()

    /**
     * Maps each logo file's base name to the answer text shown for it; asked() uses the keys to
     * find the image and returns the value to click.
     */
    private val japan = mapOf("toyota" to "丰田", "honda" to "本田", "nissan" to "日产", "mazda" to "马自达")


    private fun startJapanChallenge() {
        rule.onNodeWithText("车标").performClick()
        rule.waitFor("开始认车标")
        rule.onNodeWithText("开始认车标").performClick()
        rule.waitFor("认一认")
        // Back from the screen that "开始认车标" opens returns to the challenge list, which the next
        // wait confirms.
        Espresso.pressBack()
        rule.waitFor("车标猜猜看挑战赛")
        rule.onAllNodesWithText("日本").onFirst().performClick()
        rule.waitFor("剩4题")
    }

    /** The name of the logo the question shows. */
    private fun asked() = japan.entries.first { (key, _) ->
        rule.onAllNodesWithContentDescription("car/img/$key.png").fetchSemanticsNodes().isNotEmpty()
    }.value

    @Test
    fun rightAnswersPassTheTag() {
        startJapanChallenge()
        rule.onNodeWithText("日本区《车标猜猜看挑战赛》").assertExists()
        // After each right answer the counter drops through 3, 2 and 1; the fourth answer ends the
        // run with the pass text.
        for (left in 3 downTo 1) {
            rule.onNodeWithText(asked()).performClick()
            rule.waitFor("剩${left}题")
        }
        rule.onNodeWithText(asked()).performClick()
        rule.waitFor("日本区《车标猜猜看挑战赛》\n已通关")
        assertTrue(prefs.getBoolean("car_mission_日本", false))
        rule.onNodeWithText("获得奖杯").performClick()
        rule.waitFor("车标猜猜看挑战赛")
    }

    @Test
    fun aWrongAnswerFailsTheRun() {
        startJapanChallenge()
        rule.onNodeWithText(asked()).performClick()
        rule.waitFor("剩3题")
        // Any other name from the map is wrong for the current question, and one wrong answer ends
        // the run.
        val wrong = japan.values.first { it != asked() }
        rule.onNodeWithText(wrong).performClick()
        rule.waitFor("回答错误!挑战失败")
        // A restart brings the run back to four questions.
        rule.onNodeWithText("重新挑战").performClick()
        rule.waitFor("剩4题")
        for (left in 3 downTo 1) {
            rule.onNodeWithText(asked()).performClick()
            rule.waitFor("剩${left}题")
        }
        // A wrong fourth answer still fails the run, so after leaving, the tag stays unpassed.
        rule.onNodeWithText(japan.values.first { it != asked() }).performClick()
        rule.onNodeWithText("退出").performClick()
        rule.waitFor("车标猜猜看挑战赛")
        assertFalse(prefs.getBoolean("car_mission_日本", false))
    }
}
