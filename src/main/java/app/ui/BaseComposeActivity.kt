/*
 * Gathers the shared pieces of the main screens. An activity base wraps content in MaterialTheme
 * with AppTheme2's palette and typography, AdMgrHolder looks up the AdMgr from Koin, and
 * AppContext holds the application Context. MainTabs.initialPage picks the tab whose pageName
 * equals the saved page setting and falls back to the first tab.
 */
package app.ui

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.tinypretty.component.AdMgr
import org.koin.mp.KoinPlatform
import theme.AppTheme2

/** Shows a composable screen in the theme whose colours CarApp sets. */
open class BaseComposeActivity : ComponentActivity() {

    fun setAdEnabled(enabled: Boolean) = AdMgrHolder.current().setAdEnabled(enabled)

    fun setMainContent(content: @Composable () -> Unit) {
        setContent {
            MaterialTheme(colors = AppTheme2.palette, typography = AppTheme2.typography) { content() }
        }
    }
}

/** The ad manager bound in the app's container. */
object AdMgrHolder {
    /**
     * Resolved from the Koin container on every call and never cached here, so the binding must
     * exist before any ad call.
     */
    fun current(): AdMgr = KoinPlatform.getKoin().get()
}

/** The application context, set when the repository starts. */
object AppContext {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
}

/** One bottom tab: its index, title, icon, badge text and page. */
class NavItem(
    val state: Int,
    val pageName: String,
    val icon: String,
    val badge: MutableState<String>,
    val content: @Composable () -> Unit,
)

/** The tabs of the main screen; the page last opened is kept under the setting "page". */
interface MainTabs {
    fun getTabCount(): Int
    fun getTabs(): List<NavItem>
    fun getContent(state: Int): @Composable () -> Unit

    /**
     * first() throws when getTabs is empty; an unknown or empty saved page falls back to the first
     * tab.
     */
    val initialPage: Int
        get() = getTabs().let { tabs ->
            val page = car.wiki.ui.prefs.getString("page", "")
            (tabs.firstOrNull { it.pageName == page } ?: tabs.first()).state
        }
}

/** The colours the main screen's hint and exit dialog use. */
object StudyListScreen {
    object palette {
        @Composable
        fun secondaryColor() = MaterialTheme.colors.secondary

        @Composable
        fun textColor() = MaterialTheme.colors.onBackground
    }
}
