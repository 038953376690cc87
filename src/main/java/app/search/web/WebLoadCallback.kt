/*
 * Runs a result-scraping script in the web view after a page loads and hands its output to the
 * caller once. The load notice hops to the UI thread to evaluate the script, and the result hops
 * back to the UI thread before delivery. Nothing runs if the activity is null.
 */
package app.search.web

import android.app.Activity
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.tinypretty.component.AppLogs

// Collects the search result cards of the page as a JSON array
private const val COLLECT_RESULTS_SCRIPT = "javascript:function createJson(){\n\tvar jsonResult = []\n\tvar allItem = document.getElementsByClassName(\"v-card-single\")\n\tvar length = allItem.length\n\tvar i = 0\n\tfor (i;i<length;i++){\n\tjsonItem = {}\n\tjsonItem['aid']=allItem[i].getAttribute('data-aid')\n\tjsonItem['title'] = allItem[i].getElementsByClassName(\"title\")[0].innerText\n\tjsonItem['duration'] = allItem[i].getElementsByClassName(\"duration\")[0].innerText\n\tjsonItem['icon'] = 'https:'+allItem[i].getElementsByClassName(\"pic\")[0].getAttribute('srcset')\n\t\n\tjsonResult.push(jsonItem)}\n\t\n\treturn JSON.stringify(jsonResult)\n}\ncreateJson()"

class WebLoadCallback(
    private val activity: Activity?,
    private var onloadedCall: (String) -> Unit,
    private val display: MutableState<Boolean>
) {
    fun onPageLoaded(w: WebView, u: String){
        activity
            ?.runOnUiThread {
                evaluateScript(w)
            }
    }

    private fun evaluateScript(w: WebView) {
        // The callback receives the script's return value JSON-encoded, so the stringified array
        // arrives as a quoted JSON string.
        w.evaluateJavascript(COLLECT_RESULTS_SCRIPT) { s ->
            handleScriptResult(s)
        }
    }

    private fun handleScriptResult(s: String) {
        AppLogs.logger()
            .debug(ScriptResultLogger(s))
        activity
            ?.runOnUiThread {
                notifyLoaded(s)
            }
    }

    private fun notifyLoaded(s: String) {
        onloadedCall(s)
        // Swapping in the no-op consumer means later page loads no longer reach the caller's
        // callback.
        onloadedCall = NoOpStringConsumer::onResult
        display.value = false
    }
}
