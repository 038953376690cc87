/*
 * Shows a full-size web view of the mobile search page for a keyword, URL-encoding the keyword
 * into the query string. Resource loads go to the item-id redirect handler. The page-loaded
 * callback scrapes the results, passes them to the caller, and then hides this whole composable.
 */
package app.search.web

import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.tinypretty.component.findActivity
import util.UrlEncoding
import webview.WebPage

@Composable
fun SearchWebPage(modifier: Modifier, keyword: String, onLoaded: (String)-> Unit){
    // Remembered flag that the load callback sets to false, after which this composable returns
    // early and the web view leaves composition.
    val display = remember { mutableStateOf(true) }
    if(!display.value){
        return
    }
    val context = LocalContext.current
    val activity = context.findActivity()
    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier.weight(1f)
            , contentAlignment = Alignment.BottomCenter){
            WebPage(
                url = "https://m.bilibili.com/search?keyword=${UrlEncoding.encode(keyword)}"
                ,onResource = ResourceLoadHandler::handleResource
                ,onPageLoaded = WebLoadCallback(activity, onLoaded, display)::onPageLoaded
                ,onClose = NoOpAction
                ,params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }
}
