// Stand-in for the ad SDK's banner: fetches nothing. With fill set (a test's call) a load gives a
// plain empty view; otherwise every load fails with "no fill".
package com.bytedance.msdk.api.v2.ad.banner

import android.app.Activity
import android.view.View
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner

class GMBannerAd(private val activity: Activity, val adUnitId: String) {
    var bannerView: View? = null
        private set
    val isReady get() = bannerView != null

    /**
     * The slot is ignored here, unlike the real SDK, which requests a banner using the slot's
     * settings.
     */
    fun loadAd(slot: GMAdSlotBanner, callback: GMBannerAdLoadCallback) {
        if (fill) {
            bannerView = View(activity)
            callback.onAdLoaded()
        } else {
            callback.onAdFailedToLoad(AdError(20001, "no fill"))
        }
    }

    fun destroy() {
        bannerView = null
    }

    companion object {
        var fill = false
    }
}

interface GMBannerAdLoadCallback {
    fun onAdLoaded()
    fun onAdFailedToLoad(adError: AdError)
}
