/*
 * Writes warnings to Logcat under a tag that stays "App" until configure takes it from an AppEnv.
 * logScreen logs a screen name once each time it enters composition or its name changes.
 */
package logging

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import env.AppEnv

object AppLog {
    private var tag = "App"

    fun configure(env: AppEnv) {
        tag = env.tag
    }

    fun w(msg: String) {
        Log.w(tag, msg)
    }
}

/** Logs that a screen was shown. */
@Composable
fun logScreen(name: String) {
    LaunchedEffect(name) { AppLog.w("screen $name") }
}
