// Stand-in for the ad SDK (com.bytedance.msdk), which no registry serves: it serves no ads and
// fetches nothing.
package com.bytedance.msdk.api

class AdError(val code: Int, val message: String) {
    override fun toString() = "AdError($code, $message)"
}
