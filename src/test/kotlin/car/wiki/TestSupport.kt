package car.wiki

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin

/** CarApp starts Koin for each test's application: stop it once the activity is gone. */
class StopKoin : ExternalResource() {
    override fun after() {
        stopKoin()
    }
}

fun ComposeTestRule.waitFor(text: String) =
    waitUntil(5000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

fun webView(view: View): WebView? = when (view) {
    is WebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
    else -> null
}
