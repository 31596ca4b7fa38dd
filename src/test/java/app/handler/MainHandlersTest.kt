/*
 * Checks that createHandler ties each handler to the given looper, and that only the handler made
 * with async = true marks the messages it sends as asynchronous.
 */
package app.handler

import android.os.Looper
import android.os.Message
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainHandlersTest {
    @Test
    fun asyncHandlerMarksItsMessagesAsynchronousAndPlainOneDoesNot() {
        val looper = Looper.getMainLooper()
        val async = createHandler(looper, async = true)
        val plain = createHandler(looper, async = false)
        assertSame(looper, async.looper)
        assertSame(looper, plain.looper)

        val a = Message.obtain(async, 1)
        val p = Message.obtain(plain, 1)
        // The asynchronous flag is set when a message is enqueued, so both are sent; the
        // one-minute delay keeps them queued until the removals below drop them.
        async.sendMessageDelayed(a, 60_000)
        plain.sendMessageDelayed(p, 60_000)
        assertTrue(a.isAsynchronous)
        assertFalse(p.isAsynchronous)
        async.removeMessages(1)
        plain.removeMessages(1)
    }
}
