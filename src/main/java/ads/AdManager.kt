/*
 * Passes the screens' ad queries and display requests to the AdMgr fetched from the container on
 * every call, so no ad state is held here; onPageShow only writes a log line.
 */
package ads

import app.ui.AdMgrHolder
import logging.AppLog

/** Every ad call of the screens, through the one AdMgr of the app. */
object AdManager {
    val interstitial = AdSlot("interstitial")

    fun isAdEnabled() = AdMgrHolder.current().isAdEnabled()

    fun adConfig() = this

    fun show(key: String, percent: Int, onClose: () -> Unit) = AdMgrHolder.current().show(key, percent, onClose)

    fun onPageShow(page: String) = AppLog.w("ad page $page")
}

class AdSlot(private val key: String) {
    fun isLoaded() = AdMgrHolder.current().isLoaded(key)
}

fun isAdAvailable() = AdManager.isAdEnabled()

fun isExtraEnabled() = AdManager.isAdEnabled()
