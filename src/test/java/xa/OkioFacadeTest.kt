package xa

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
        assertEquals("line one", o_2.b(o_2.e(ByteArrayInputStream("line one\nrest".toByteArray()))).buffered().readUtf8Line())

        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { server ->
            Socket(server.inetAddress, server.localPort).use { client ->
                server.accept().use { accepted ->
                    o_2.a(o_2.d(client)).buffered().writeUtf8("ping\n").flush()
                    assertEquals("ping", o_2.b(o_2.f(accepted)).buffered().readUtf8Line())
                }
            }
        }

        assertTrue(o_2.c(AssertionError("getsockname failed", IllegalStateException())))
        assertFalse(o_2.c(AssertionError("other", IllegalStateException())))
    }
}
