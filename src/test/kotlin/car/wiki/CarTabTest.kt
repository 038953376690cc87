/*
 * Drives the car-logo tab of the main activity: its home list, the refusal of a challenge before
 * studying, the settings dialog, and the star badge of a tag whose cars are all answered.
 */
package car.wiki

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import app.car.CarRoleStore
import com.velvono.car.logo.guess.ui.CarMainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CarTabTest {
    @get:Rule(order = 0)
    val koin = StopKoin()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<CarMainActivity>()

    /**
     * Waits for "继续挑战" so the tab's content has rendered before a test acts on it.
     */
    private fun openCarTab() {
        rule.onNodeWithText("车标").performClick()
        rule.waitFor("继续挑战")
    }

    @Test
    fun showsTheHomeListAndRefusesAChallengeBeforeStudying() {
        openCarTab()
        rule.onNodeWithText("世界车标图鉴大全").assertExists()
        rule.onNodeWithText("开始认车标").assertExists()
        rule.onNodeWithText("请先学习图鉴才能开启挑战赛").assertExists()
        rule.onNodeWithText("日本").performClick()
        // The refusal comes as a toast, read back through Robolectric's toast shadow rather than
        // from the Compose tree.
        assertEquals("请先打开车标图鉴才能参加挑战赛", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun settingsIconOpensTheDialogAndDismissClosesIt() {
        openCarTab()
        // The settings icon is found by its asset path, which AsyncImage uses as the content
        // description.
        rule.onNodeWithContentDescription("res/ic_settings.png").performClick()
        rule.onNodeWithText("设置").assertExists()
        Espresso.pressBack()
        rule.onNodeWithText("设置").assertDoesNotExist()
    }

    @Test
    fun aTagWhoseCarsAreAllAnsweredShowsItsStars() {
        val cars = logoCars()
        val store = CarRoleStore("日本")
        // Every car tagged "日本" is unlocked before the tab opens, so the tab renders with the
        // whole tag already answered.
        cars.filter { "日本" in it.tags }.forEach { store.unlockRole(it) }
        openCarTab()
        rule.onNodeWithText("★4").assertExists()
    }
}
