package org.renlelio.wifi.func

import app.profile.ProfileManager
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** NodeManager's remote values: the node list ("OpeningW") and the allowed cities ("Opening_W"). */
@RunWith(RobolectricTestRunner::class)
class NodeRemoteValuesTest {
    private val nodes = """{"OpeningW":[
        {"OpeningW_ip":"127.0.0.4","OpeningW_po":8388,"OpeningW_pd":"p","OpeningW_met":"aes-256-gcm","OpeningW_ci":"Tokyo","OpeningW_con":"Japan"},
        {"OpeningW_ip":"127.0.0.5","OpeningW_po":8389,"OpeningW_ci":"Osaka","OpeningW_con":"Japan"}]}"""

    /** The node list is filled from an IO task: wait for it, bounded. */
    private fun awaitCity(city: String) {
        val deadline = System.currentTimeMillis() + 10_000
        while (NodeManager.getNodeList().none { it.city == city } && System.currentTimeMillis() < deadline) Thread.sleep(10)
    }

    @After
    fun restore() {
        NodeManager.accept("Opening_W", "")
        NodeManager.accept("OpeningW", "")
        awaitCity("London")
    }

    @Test
    fun remoteNodesReplaceDefaultsAndAreStoredOnce() {
        NodeManager.accept("OpeningW", nodes)
        awaitCity("Tokyo")
        val tokyo = NodeManager.getNodeList().first()
        assertEquals(NodeInfo("127.0.0.4", 8388, "aes-256-gcm", "p", "Tokyo", "Japan", "Japan - Tokyo"), tokyo)
        assertEquals(listOf("Tokyo", "Osaka"), NodeManager.getNodeList().map { it.city })
        val id = tokyo.getProfileId()
        assertTrue(id != 0L)
        NodeManager.saveNode(tokyo) // saved again by a later fetch: the stored profile is updated
        assertEquals(listOf(id), ProfileManager.getAll().filter { it.host == "127.0.0.4" && it.remotePort == 8388 }.map { it.id })

        // Invalid JSON empties the remote list, which falls back to the built-in nodes.
        NodeManager.accept("OpeningW", "not json")
        awaitCity("London")
        assertEquals(listOf("New York", "Los Angeles", "London"), NodeManager.getNodeList().map { it.city })
    }

    @Test
    fun unlistedOrInvalidAllowedCities() {
        NodeManager.accept("Opening_W", """{"Opening_W":["Rome"]}""")
        assertEquals(emptyList<NodeInfo>(), NodeManager.getFilteredNodes())
        assertEquals(0L, SpeedTester.getRandomProfileId()) // nothing to connect to: profile id 0
        NodeManager.accept("Opening_W", "not json") // clears the list: every node is allowed
        assertEquals(3, NodeManager.getFilteredNodes().size)
    }
}
