/*
 * Keeps the app's ad identifiers in one shared map, filled by chained setters that each store
 * under a fixed key such as bannerId. It also reads the build's market from the application's
 * manifest meta-data.
 */
package appcore

import android.content.pm.PackageManager
import app.ui.AppContext

/** The ad keys of the app, set once at start. */
object AdSettings {
    private val config = AdConfig()

    fun config() = config
}

class AdConfig {
    val mAdKeyInfo = AdKeyInfo()
}

class AdKeyInfo {
    val keys = HashMap<String, String>()

    /**
     * Returns this so setters chain; setting a key again replaces its value.
     */
    private fun set(name: String, value: String) = apply { keys[name] = value }

    fun appId(value: String) = set("appId", value)
    fun appName(value: String) = set("appName", value)
    fun bannerId(value: String) = set("bannerId", value)
    fun splashId(value: String) = set("splashId", value)
    fun rewardId(value: String) = set("rewardId", value)
    fun fullScreenRewardId(value: String) = set("fullScreenRewardId", value)
    fun feedId(value: String) = set("feedId", value)
    fun interstitialId(value: String) = set("interstitialId", value)
}

enum class Market { HUAWEI, OTHER }

/** The market this build is for: the application's meta-data "market", else OTHER. */
object MarketHelper {
    fun isMarket(market: Market): Boolean {
        val context = AppContext.context
        // metaData is null when the application declares none, and the safe call then makes every
        // market check false.
        val meta = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        return meta?.getString("market") == market.name
    }
}

/**
 * Runs block at once on the calling thread.
 */
fun runBlock(block: () -> Unit) = block()
