/*
 * Wraps a mediation SDK banner in BaseAd. The loader waits for the SDK config, builds a banner
 * with the current slot ID, and passes it or null back to the callback. The shower then attaches
 * the banner's view.
 */
package com.velvono.common.ad

import android.app.Activity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import com.tinypretty.component.BaseAd

class BannerAD(
    val bannerSize: Int,
    val bannerID: () -> String
) : BaseAd<GMBannerAd>() {
    /**
     * Frees the SDK banner when BaseAd discards it.
     */
    override val adDestoryer: (GMBannerAd) -> Unit
        get() = {
            it.destroy()
        }
    /**
     * If the config never loads, the callback gets null and no banner is created. The slot ID is
     * read from bannerID on every load.
     */
    override val adLoader: (Activity, (GMBannerAd?) -> Unit) -> Unit
        get() = { activity, loadResult ->
            GoMoreAdMgr.runAfterConfigLoadSuccess(onConfigNotLoaded = {
                loadResult.invoke(null)
            }, onConfigLoaded = {
                val banner = GMBannerAd(activity, bannerID())
                val adSlot: GMAdSlotBanner =
                    GMAdSlotBanner.Builder()
                        .setBannerSize(bannerSize) // 设置期望模板尺寸
                        .setAllowShowCloseBtn(true) //设置关闭按钮是否显示
                        .build()
                banner.loadAd(adSlot, object : GMBannerAdLoadCallback {
                    override fun onAdLoaded() {
                        loadResult.invoke(banner)
                    }

                    // Logs the SDK error and reports null, so the caller treats this the same as
                    // no ad.
                    override fun onAdFailedToLoad(adError: AdError) {
                        loge(errorMsg(adError, "onAdFailedToLoad"))
                        loadResult.invoke(null)
                    }
                })
            })
        }
    /**
     * Adds the banner view to the view group and always reports success.
     */
    override val adShower: (Activity, GMBannerAd, (Boolean) -> Unit) -> Unit
        get() = { _, ad, showResult ->
            addToVG(ad.bannerView)
            showResult.invoke(true)
        }

    /**
     * A null ad counts as not ready.
     */
    override fun isReady(ad: GMBannerAd?): Boolean {
        return ad?.isReady == true
    }
}
