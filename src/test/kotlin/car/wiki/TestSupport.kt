/*
 * Shared helpers for the Robolectric tests: a rule that stops Koin, fresh car data parsed from the
 * bundled JSON, a wait-for-text on Compose rules, and a WebView search through a view tree.
 */
package car.wiki

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import app.car.CarRepository
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin

/** CarApp starts Koin for each test's application: stop it once the activity is gone. */
class StopKoin : ExternalResource() {
    override fun after() {
        stopKoin()
    }
}

/** The cars of the shipped car_logo.json, parsed afresh. */
fun logoCars() = runBlocking { CarRepository("car/json/car_logo.json").getPagerRoles(0, 0) }

/**
 * waitUntil throws if no node with this text appears within 5000 ms.
 */
fun ComposeTestRule.waitFor(text: String) =
    waitUntil(5000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/**
 * The search is depth-first in child order and returns the first WebView it finds. It gives null
 * when the tree has none.
 */
fun webView(view: View): WebView? = when (view) {
    is WebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
    else -> null
}
