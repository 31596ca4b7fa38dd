/*
 * Adds a View extension that installs a DebouncedClickListener, replacing any earlier click
 * listener on that view.
 */
package app.recycler

import android.view.View
import app.function.OneArgFunction

fun View.setDebouncedClickListener(
    intervalMillis: Long,
    block: OneArgFunction<in View, Unit>
) {
    setOnClickListener(DebouncedClickListener(intervalMillis, block))
}
