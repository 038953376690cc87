/*
 * Implements AdMgr with an in-memory switch that starts off. isLoaded is true only when the switch
 * is on and the mediation SDK reports its config loaded, and show never displays anything. The
 * companion runs one of two callbacks depending on that config state.
 */
package com.velvono.common.ad

import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.tinypretty.component.AdMgr

/** The app's ad manager over the ad SDK. */
class GoMoreAdMgr : AdMgr {
    private var enabled = false

    override fun isAdEnabled() = enabled

    override fun setAdEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun isLoaded(key: String) = enabled && GMMediationAdSdk.configLoadSuccess()

    // The SDK has no full-screen ad to show here: the caller goes on at once.
    override fun show(key: String, percent: Int, onClose: () -> Unit) = onClose()

    companion object {
        fun runAfterConfigLoadSuccess(onConfigNotLoaded: () -> Unit, onConfigLoaded: () -> Unit) {
            if (GMMediationAdSdk.configLoadSuccess()) onConfigLoaded() else onConfigNotLoaded()
        }
    }
}
