/*
 * Launches the main activity under Robolectric and checks that the first screen offers both tab
 * labels, after printing every text it finds.
 */
package car.wiki

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.velvono.car.logo.guess.ui.CarMainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Order 0 places StopKoin outside the activity rule, so it wraps the whole activity lifecycle
     * of each test.
     */
    @get:Rule(order = 0)
    val koin = StopKoin()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<CarMainActivity>()

    /** The README's start: prints the texts of the first screen. */
    @Test
    fun startsOnTheTwoTabs() {
        rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { root ->
            fun texts(node: androidx.compose.ui.semantics.SemanticsNode): List<String> =
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
            println("first screen: " + texts(root).joinToString(" | "))
        }
        rule.onNodeWithText("交通").assertExists()
        rule.onNodeWithText("车标").assertExists()
    }
}
