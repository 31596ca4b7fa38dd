/*
 * Writes each event name to logcat at info level.
 */
package events

import android.util.Log

object EventLogger {
    fun logEvent(name: String) {
        Log.i("EventLogger", name)
    }
}
