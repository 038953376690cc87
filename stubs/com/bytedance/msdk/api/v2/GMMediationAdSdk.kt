// Stand-in for the ad SDK: its ad config never loads from a server; a test may set it loaded.
package com.bytedance.msdk.api.v2

object GMMediationAdSdk {
    var configLoaded = false

    fun configLoadSuccess() = configLoaded
}
