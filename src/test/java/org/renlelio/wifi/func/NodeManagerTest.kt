/*
 * Tests NodeManager directly: its elapsed-time ticker and listeners, which node it records for
 * each VPN state, and which profile connect starts. NodeManager's state outlives a test, so
 * tearDown stops the ticker, restores the default node and sets the "Opening_W" value back to
 * empty. The connect test waits in real time because the built-in profiles are stored, and the VPN
 * is started, from IO tasks. It reads the chosen profile from the started service intent.
 */
package org.renlelio.wifi.func

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.profile.ProfileManager
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.VpnService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The rules under the VPN jobs: elapsed time, state transitions, node selection. */
@RunWith(RobolectricTestRunner::class)
class NodeManagerTest {
    /**
     * Both are picked by city from the built-in list; first throws if that city is missing.
     */
    private val london = NodeManager.getNodeList().first { it.city == "London" }
    private val losAngeles = NodeManager.getNodeList().first { it.city == "Los Angeles" }

    @After
    fun tearDown() {
        NodeManager.stopTicker()
        NodeManager.currentNode = NodeInfo.default
        NodeManager.accept("Opening_W", "")
    }

    @Test
    fun tickerCountsSecondsAndKeepsTheLastTimeWhenStopped() {
        val heard = mutableListOf<Long>()
        val listener = object : NodeManager.SpeedListener {
            override fun onElapsedChanged(elapsed: Long) { heard += elapsed }
        }
        // The listener is added twice and the ticker started twice, yet the expected list has each
        // tick once, so duplicates must not double the events.
        NodeManager.addListener(listener)
        NodeManager.addListener(listener)
        NodeManager.startTicker()
        NodeManager.startTicker()
        // 3.5 s of looper time gives ticks at 1000, 2000 and 3000 ms. Stopping reports 0, and the
        // following 2 s add nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        NodeManager.stopTicker()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        NodeManager.removeListener(listener)
        assertEquals(listOf(1000L, 2000L, 3000L, 0L), heard)
        // The last elapsed value survives the stop, although listeners heard 0.
        assertEquals(3000L, NodeManager.getLastElapsed())
    }

    @Test
    fun onlyConnectedRecordsTheConnectedNodeAndOnlyTransitionsCountAsActive() {
        NodeManager.currentNode = london
        NodeManager.onVpnStateChanged(BaseService.State.Connected)
        NodeManager.currentNode = losAngeles
        NodeManager.onVpnStateChanged(BaseService.State.Stopping)
        NodeManager.onVpnStateChanged(BaseService.State.Stopped)
        // Only Connected records the node: London stays, although the node changed to Los Angeles
        // before Stopping and Stopped.
        assertEquals(london, NodeManager.getConnectedNode())
        // The connect button stops while connecting or connected, and starts otherwise.
        assertEquals(listOf(true, true, false, false), ConnectionState.values().map { it.active })
    }

    @Test
    fun connectSelectsTheCityProfileOrARandomAllowedOneForTheSuperFastServer() {
        // An activity's lifecycle scope for connect to launch its work in.
        val scope = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().lifecycleScope
        // The start-up stores the built-in nodes as profiles from an IO task: wait for it, bounded.
        val end = System.currentTimeMillis() + 10_000
        // Waits until at least three profiles are stored.
        while (ProfileManager.getAll().size < 3 && System.currentTimeMillis() < end) Thread.sleep(5)
        NodeManager.currentNode = losAngeles
        NodeManager.connect(scope)
        // The profile is named "country - city" after the chosen node.
        assertEquals("United States - Los Angeles", awaitStartedProfile())

        // The JSON narrows the filtered nodes to London alone.
        NodeManager.accept("Opening_W", """{"Opening_W":["London"]}""")
        assertEquals(listOf(london), NodeManager.getFilteredNodes())
        NodeManager.currentNode = NodeInfo.default
        assertTrue(NodeInfo.default.isDefaultServer())
        assertFalse(london.isDefaultServer())
        // With the default server chosen, connect picks from the allowed nodes; since only London
        // is left, the pick is certain.
        NodeManager.connect(scope)
        assertEquals("United Kingdom - London", awaitStartedProfile())
    }

    /** The profile name of the next VPN start that NodeManager.connect sends from its IO task. */
    private fun awaitStartedProfile(): String? {
        val app = RuntimeEnvironment.getApplication()
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Runs the main looper's tasks so connect's posted work proceeds, then takes one
            // started service. Services without the profile extra are skipped.
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedService
            if (next == null) Thread.sleep(5)
            else if (next.hasExtra(VpnService.EXTRA_PROFILE_NAME)) return next.getStringExtra(VpnService.EXTRA_PROFILE_NAME)
        }
        // Reached only when no VPN start came within 10 s.
        throw AssertionError("no VPN start")
    }
}
