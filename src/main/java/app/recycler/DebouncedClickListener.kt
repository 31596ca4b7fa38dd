/*
 * Wraps a click block so that any click arriving within intervalMillis of the last accepted click
 * is dropped.
 */
package app.recycler

import android.view.View
import app.function.OneArgFunction

class DebouncedClickListener(
    private val intervalMillis: Long,
    private var block: OneArgFunction<in View, Unit>
) : View.OnClickListener {

    private var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // A click exactly intervalMillis after the last accepted one is still dropped, because the
        // comparison is strict.
        if (currentTime - lastClickTime > intervalMillis) {
            lastClickTime = currentTime
            block(v)
        }
    }
}
