/*
 * Dispatches coroutines through an Android Handler. Each dispatched block is posted, and a delay
 * posts a resume that is removed if the continuation is cancelled.
 */
package app.handler

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Runnable
import kotlin.coroutines.CoroutineContext

/**
 * Runs coroutines on the handler's looper. The immediate variant runs them in place when already
 * on that looper.
 */
class HandlerContext private constructor(
    private val handler: Handler,
    private val invokeImmediately: Boolean,
) : HandlerDispatcher() {

    constructor(handler: Handler) : this(handler, false)

    override val immediate: HandlerContext by lazy {
        // An immediate instance returns itself; otherwise one immediate copy is made lazily and
        // shared.
        if (invokeImmediately) this else HandlerContext(handler, true)
    }

    /**
     * The plain variant always dispatches; the immediate one skips dispatch only on the handler's
     * looper thread.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // The continuation resumes without another dispatch, since the block already runs on the
        // handler's thread.
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        handler.postDelayed(block, timeMillis)
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }
}
