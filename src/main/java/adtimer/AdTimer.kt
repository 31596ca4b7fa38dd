/*
 * The first added listener starts a repeating main-thread tick, each tick runs a copy of the
 * listeners and reposts itself, and removing the last listener cancels it.
 */
package adtimer

import android.os.Handler
import android.os.Looper
import app.wifi.util.addIfAbsent

/**
 * Runs its listeners on the main thread every 10 s while any is registered.
 */
object AdTimer {
    private const val INTERVAL = 10_000L
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<Runnable>()

    private val tick = object : Runnable {
        override fun run() {
            // Running a copy lets listeners add or remove listeners while the tick runs.
            listeners.toList().forEach { it.run() }
            handler.postDelayed(this, INTERVAL)
        }
    }

    fun addListener(listener: Runnable) {
        if (listeners.isEmpty()) handler.postDelayed(tick, INTERVAL)
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Runnable) {
        listeners.remove(listener)
        if (listeners.isEmpty()) handler.removeCallbacks(tick)
    }
}
