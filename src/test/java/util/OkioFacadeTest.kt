/*
 * Checks OkioFacade's wrappers by running real data through them: a buffered source over an
 * in-memory stream, and a sink and a source over a loopback socket pair. It then checks that
 * isAndroidGetsocknameError tells two AssertionErrors apart by their message alone.
 */
package util

import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OkioFacadeTest {
    @Test
    fun buffersStreamsAndSocketsThroughOkio() {
        // readUtf8Line stops at the newline and drops it, so only the first line comes back.
        assertEquals("line one", OkioFacade.buffer(OkioFacade.source(ByteArrayInputStream("line one\nrest".toByteArray()))).readUtf8Line())

        // Port 0 lets the system pick a free port, and a backlog of 1 fits the single client.
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { server ->
            Socket(server.inetAddress, server.localPort).use { client ->
                server.accept().use { accepted ->
                    OkioFacade.buffer(OkioFacade.sink(client)).writeUtf8("ping\n").flush()
                    assertEquals("ping", OkioFacade.buffer(OkioFacade.source(accepted)).readUtf8Line())
                }
            }
        }

        assertTrue(OkioFacade.isAndroidGetsocknameError(AssertionError("getsockname failed", IllegalStateException())))
        assertFalse(OkioFacade.isAndroidGetsocknameError(AssertionError("other", IllegalStateException())))
    }
}
