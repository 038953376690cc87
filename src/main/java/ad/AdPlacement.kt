/*
 * Shows a banner ad in a screen, but only when ads are enabled and the composition sits inside an
 * activity; otherwise nothing is composed.
 */
package ad

import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import ads.AdManager
import appcore.AdSettings
import com.tinypretty.component.findActivity
import com.velvono.common.ad.BannerAD

/** The banner of a place in a screen, while ads are on; nothing when none loads. */
@Composable
fun AdPlacement(key: String) {
    if (!AdManager.isAdEnabled()) return
    val activity = LocalContext.current.findActivity() ?: return
    // The factory runs once for each placement, so the banner is created and shown a single time.
    // A missing bannerId key gives an empty id rather than null.
    AndroidView(factory = { context ->
        FrameLayout(context).also { frame ->
            BannerAD(0) { AdSettings.config().mAdKeyInfo.keys["bannerId"].orEmpty() }.show(activity, frame)
            frame.tag = key
        }
    })
}
