/*
 * Small helpers: a fraction of the screen width in dp, a counter that delegates to CarCollection,
 * and UTF-8 URL encoding.
 */
package util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import java.net.URLEncoder
import model.CarCollection

/** A fraction of the screen width, in dp. */
@Composable
fun scale(fraction: Float) = LocalConfiguration.current.screenWidthDp * fraction

/** The guessing progress: how many cars are unlocked. */
object Counter {
    val instance get() = this

    fun count() = CarCollection.count()
}

object UrlEncoding {
    /**
     * URLEncoder turns spaces into + rather than %20.
     */
    fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")
}
