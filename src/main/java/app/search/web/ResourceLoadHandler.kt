/*
 * Watches each loaded resource URL for an encoded item id and, when one passes validation,
 * navigates the web view to that video's page.
 */
package app.search.web

import android.webkit.WebView
import check.IdChecker
import logging.AppLog
import parse.SubstringFinder

object ResourceLoadHandler {
    fun handleResource(w: WebView, u: String){
        AppLog.w("onLoadResource outter $u")
        val vid = SubstringFinder().between(u, ",%22item_id%22:", ",%22avid%", false)
        if(vid != null && IdChecker().isValid(vid)){
            AppLog.w("onLoadResource vid= $vid")
            w.loadUrl("https://m.bilibili.com/video/av$vid")
        }
    }
}
