/*
 * Throttles blocks per key by elapsed realtime and reports events as log warnings. A skipped call
 * leaves the stored time unchanged, so with a 5 s gap, calls at 0 s and 4 s run once and a call at
 * 5 s runs again.
 */
package events

import android.os.SystemClock
import logging.AppLog

/** Runs a block for a key at most once every gap seconds. */
object EventGate {
    private val lastRun = HashMap<String, Long>()

    fun run(key: String, gapSeconds: Int, block: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        val last = lastRun[key]
        if (last != null && now - last < gapSeconds * 1000L) return
        lastRun[key] = now
        block()
    }
}

object EventReporter {
    fun report(event: String) = AppLog.w("event $event")
}
