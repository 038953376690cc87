// Stand-in for the ad SDK's banner request.
package com.bytedance.msdk.api.v2.slot

class GMAdSlotBanner private constructor(val bannerSize: Int, val allowShowCloseBtn: Boolean) {
    class Builder {
        private var size = 0
        private var closable = false

        fun setBannerSize(size: Int) = apply { this.size = size }
        fun setAllowShowCloseBtn(closable: Boolean) = apply { this.closable = closable }
        fun build() = GMAdSlotBanner(size, closable)
    }
}
