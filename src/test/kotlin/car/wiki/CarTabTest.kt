package car.wiki

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import com.velvono.car.logo.guess.ui.CarMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CarTabTest {
    @get:Rule
    val rule = createAndroidComposeRule<CarMainActivity>()

    @After
    fun stop() = stopKoin()

    private fun openCarTab() {
        rule.onNodeWithText("车标").performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText("继续挑战").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun showsTheHomeListAndRefusesAChallengeBeforeStudying() {
        openCarTab()
        rule.onNodeWithText("世界车标图鉴大全").assertExists()
        rule.onNodeWithText("开始认车标").assertExists()
        rule.onNodeWithText("请先学习图鉴才能开启挑战赛").assertExists()
        rule.onNodeWithText("日本").performClick()
        assertEquals("请先打开车标图鉴才能参加挑战赛", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun settingsIconOpensTheDialogAndDismissClosesIt() {
        openCarTab()
        rule.onNodeWithContentDescription("res/ic_settings.png").performClick()
        rule.onNodeWithText("设置").assertExists()
        Espresso.pressBack()
        rule.onNodeWithText("设置").assertDoesNotExist()
    }
}
