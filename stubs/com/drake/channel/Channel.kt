// Stand-in for the Channel event bus library: sendEvent(event, tag) posts to the main thread every
// receiver of that tag and event type; a receiver lives until its owner is destroyed.
package com.drake.channel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArraySet

@PublishedApi
internal class EventReceiver(val type: Class<*>, val tags: Array<out String>, val block: (Any) -> Unit)

private val receivers = CopyOnWriteArraySet<EventReceiver>()
private val mainHandler = Handler(Looper.getMainLooper())

fun sendEvent(event: Any, tag: String) {
    mainHandler.post {
        receivers.filter { tag in it.tags && it.type.isInstance(event) }.forEach { it.block(event) }
    }
}

inline fun <reified T : Any> LifecycleOwner.receiveEvent(vararg tags: String, noinline block: (T) -> Unit) =
    addReceiver(EventReceiver(T::class.java, tags) { block(it as T) })

@PublishedApi
internal fun LifecycleOwner.addReceiver(receiver: EventReceiver) {
    receivers.add(receiver)
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) receivers.remove(receiver)
    })
}
