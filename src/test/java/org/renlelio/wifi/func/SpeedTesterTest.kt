package org.renlelio.wifi.func

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** SpeedTester's ping: the real ping of 127.0.0.1, a failed ping, and the parsing of ping's lines. */
@RunWith(RobolectricTestRunner::class)
class SpeedTesterTest {
    private fun logged(text: String) = ShadowLog.getLogs().any { it.msg.contains(text) }

    @Test
    fun pingOfLoopbackAndFailedPing() {
        RuntimeEnvironment.getApplication().contentResolver
            .acquireContentProviderClient("com.openingwifi.networkshield.utilcode.fileprovider")!!.close()
        // 127.0.0.1 answers: exit status 0, and the time parsed from ping's reply line is the speed.
        val ms = SpeedTester.testSpeed(NodeInfo("127.0.0.1")).speed
        assertTrue("$ms ms", ms in 0..1000)
        assertTrue(logged("127.0.0.1:0 speed = $ms ms"))
        // ping rejects the argument and exits non-zero: the speed stays 0 and no line is parsed.
        assertEquals(0L, SpeedTester.testSpeed(NodeInfo("--bad")).speed)
        assertTrue(logged("--bad:0 speed = ??? ms"))
    }

    @Test
    fun pingLinesParse() {
        val parse = SpeedTester::class.java.getDeclaredMethod("parseTimeMillis", String::class.java)
            .apply { isAccessible = true }
        fun p(line: String?) = parse.invoke(SpeedTester, line)
        assertEquals(12L, p("64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=12.7 ms"))
        assertEquals(140L, p("64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=140 ms"))
        assertNull(p("PING 127.0.0.1 (127.0.0.1) 56(84) bytes of data."))
        assertNull(p("1 packets transmitted, 1 received, 0% packet loss, time 0ms"))
        assertNull(p("rtt min/avg/max/mdev = 0.059/0.059/0.059/0.000 ms"))
        assertNull(p(null))
    }
}
