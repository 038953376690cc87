// Stand-in for the maker's component library (com.tinypretty.component), which no registry serves:
// only the members this app calls, written from its callers. Settings live in SharedPreferences,
// logs go to android.util.Log, components come from the app's Koin container.
package com.tinypretty.component

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import androidx.compose.runtime.snapshots.SnapshotStateList
import api.Repository
import org.json.JSONArray
import org.json.JSONObject
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.mp.KoinPlatform

/** A named logger; messages are built only when logged. */
interface AppComponent {
    fun log(msg: () -> String)
    fun debug(msg: () -> String) = log(msg)
    fun info(msg: () -> String) = log(msg)
}

class AppComponentImpl(private val tag: String = "App") : AppComponent {
    override fun log(msg: () -> String) {
        Log.d(tag, msg())
    }
}

interface AppLogs {
    companion object {
        fun loggerFor(name: String): Lazy<AppComponent> = lazy { component(name) }
        fun lazyLogger(name: String) = loggerFor(name)
        fun logger(name: String) = loggerFor(name)
        fun logger(): AppComponent = component("App")
        fun lazyComponent(name: String): Lazy<Any> = loggerFor(name)

        // A new AppComponent from the container for each name; a plain one before Koin starts.
        private fun component(name: String): AppComponent =
            KoinPlatform.getKoinOrNull()?.getOrNull<AppComponent> { parametersOf(name) } ?: AppComponentImpl(name)
    }
}

class AppLogsImpl : AppLogs

/** Key-value settings of the app. */
interface AppSettings {
    fun getBoolean(key: String, default: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)
    fun getInt(key: String, default: Int): Int
    fun putInt(key: String, value: Int)
    fun getString(key: String, default: String): String
    fun putString(key: String, value: String)
}

class AppSettingsImpl : AppSettings {
    // The running application's preferences, looked up on each use.
    private val preferences
        get() = KoinPlatform.getKoin().get<Context>().getSharedPreferences("settings", Context.MODE_PRIVATE)

    override fun getBoolean(key: String, default: Boolean) = preferences.getBoolean(key, default)
    override fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
    override fun getInt(key: String, default: Int) = preferences.getInt(key, default)
    override fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()
    override fun getString(key: String, default: String) = preferences.getString(key, default) ?: default
    override fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()
}

object LazyProvider {
    fun lazySettings(): Lazy<AppSettings> = lazy { KoinPlatform.getKoin().get<AppSettings>() }
    fun lazyRepository(): Lazy<Repository> = lazy { KoinPlatform.getKoin().get<Repository>() }
}

/** The library's own Koin module; the app binds everything it uses in its own module. */
object ComponentModule {
    fun module() = module { }
}

/** Show and hide ads. */
interface AdMgr {
    fun isAdEnabled(): Boolean
    fun setAdEnabled(enabled: Boolean)
    fun isLoaded(key: String): Boolean
    fun show(key: String, percent: Int, onClose: () -> Unit)
}

/** The manager that shows nothing. */
open class EmptyAdMgr : AdMgr {
    override fun isAdEnabled() = false
    override fun setAdEnabled(enabled: Boolean) = Unit
    override fun isLoaded(key: String) = false
    override fun show(key: String, percent: Int, onClose: () -> Unit) = onClose()
}

/** One ad of type T: loads it, shows it into a view group, destroys it. */
abstract class BaseAd<T> {
    abstract val adDestoryer: (T) -> Unit
    abstract val adLoader: (Activity, (T?) -> Unit) -> Unit
    abstract val adShower: (Activity, T, (Boolean) -> Unit) -> Unit
    abstract fun isReady(ad: T?): Boolean

    var container: android.view.ViewGroup? = null

    /** Loads an ad and, once it is ready, shows it into container. */
    fun show(activity: Activity, container: android.view.ViewGroup) {
        this.container = container
        adLoader(activity) { ad -> if (ad != null && isReady(ad)) adShower(activity, ad) { } }
    }

    fun addToVG(view: android.view.View?) {
        if (view != null) container?.addView(view)
    }

    fun loge(msg: String) {
        Log.e("BaseAd", msg)
    }

    fun errorMsg(error: Any, where: String) = "$where $error"
}

fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

object StateSnapshots {
    inline fun runIf(condition: Boolean, block: () -> Unit) {
        if (condition) block()
    }
}

/** Runs block only while the list is empty, so it is filled once. */
inline fun <T> SnapshotStateList<T>.fromState(block: () -> Unit) {
    if (isEmpty()) block()
}

inline fun runUnless(condition: Boolean, block: () -> Unit) {
    if (!condition) block()
}

fun JSONObject.stringOrDefault(key: String, default: String): String = optString(key, default)

fun String.parseObject(): JSONObject = runCatching { JSONObject(this) }.getOrDefault(JSONObject())

fun JSONObject?.optJsonArray(key: String): JSONArray = this?.optJSONArray(key) ?: JSONArray()

fun JSONObject?.getObject(key: String): JSONObject = this?.optJSONObject(key) ?: JSONObject()

fun JSONObject?.getString(key: String, default: String): String =
    if (this == null || isNull(key)) default else optString(key, default)

fun JSONArray.getObjectAt(index: Int): JSONObject = optJSONObject(index) ?: JSONObject()

@Suppress("UNCHECKED_CAST")
fun <T> JSONObject?.getList(key: String): ArrayList<T> {
    val list = ArrayList<T>()
    optJsonArray(key).forEachItem<T> { list.add(it) }
    return list
}

@Suppress("UNCHECKED_CAST")
fun <T> JSONArray.forEachItem(block: (T) -> Unit) {
    for (index in 0 until length()) block(get(index) as T)
}

object JsonFields {
    fun optString(json: JSONObject, key: String, default: String): String = json.getString(key, default)
    fun escape(text: String): String = JSONObject.quote(text)
    fun forEachItem(array: JSONArray, block: (Any) -> Unit) = array.forEachItem(block)
}
