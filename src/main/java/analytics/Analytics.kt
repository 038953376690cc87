/*
 * Ties screen navigation to logging. track logs the route and then navigates the shared
 * NavController, and trackBack pops its back stack. Both do nothing while navController is null,
 * so it must be set before any navigation works.
 */
package analytics

import android.net.Uri
import androidx.navigation.NavController
import logging.AppLog

/** Every screen change goes through here: track opens a route, trackBack leaves the screen. */
object Analytics {
    var navController: NavController? = null

    fun track(route: String) {
        AppLog.w("track $route")
        navController?.navigate(route)
    }

    /** Opens the route name with content as its argument. */
    fun track(name: String, content: String) = track(name + "/" + Uri.encode(content))

    fun trackBack() {
        navController?.popBackStack()
    }

    object tracker {
        /**
         * Pops the back stack exactly as trackBack does.
         */
        fun track() = trackBack()
    }

    fun report() = AppLog.w("report")
}

object Tracker {
    fun get() = this
    val instance get() = this

    fun track(name: String, content: String) = Analytics.track(name, content)

    fun record(key: String, value: String) = AppLog.w("record $key $value")
}
