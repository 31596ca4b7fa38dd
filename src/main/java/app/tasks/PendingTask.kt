package app.tasks

import android.os.Handler
import android.os.Looper

/**
 * A finished fetch. Listeners run later on the main thread, so the call that adds them returns
 * first.
 */
class PendingTask<T>(val isSuccessful: Boolean, val result: T? = null) {
    fun addCompleteListener(listener: (PendingTask<T>) -> Unit): PendingTask<T> {
        Handler(Looper.getMainLooper()).post { listener(this) }
        return this
    }
}
