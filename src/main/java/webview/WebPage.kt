/*
 * Hosts a JavaScript-enabled WebView inside Compose and forwards its resource loads and finished
 * pages to the callbacks. The factory builds the view once, and update loads url only when it
 * differs from the page the view shows.
 */
package webview

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.viewinterop.AndroidView

/** A WebView on url: reports each loaded resource and each finished page; onClose when it leaves. */
@Composable
fun WebPage(
    url: String,
    onResource: (WebView, String) -> Unit,
    onPageLoaded: (WebView, String) -> Unit,
    onClose: () -> Unit,
    params: ViewGroup.LayoutParams,
) {
    // Keyed on Unit, so onClose runs once, when WebPage leaves the composition, and not when url
    // changes.
    DisposableEffect(Unit) { onDispose { onClose() } }
    AndroidView(factory = { context ->
        WebView(context).apply {
            layoutParams = params
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onLoadResource(view: WebView, address: String) = onResource(view, address)
                override fun onPageFinished(view: WebView, address: String) = onPageLoaded(view, address)
                override fun onPageStarted(view: WebView, address: String, favicon: Bitmap?) = Unit
            }
        }
    }, update = { if (it.url != url) it.loadUrl(url) })
}
