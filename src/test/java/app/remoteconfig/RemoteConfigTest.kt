/*
 * Feeds a JSON file to the start-up remote config fetch. Once the main looper runs, open mode, the
 * guide switch, the ad limits and the node lists take the file's values. An unparsable file read
 * later leaves them as they were. Both tests share the file and the system property that names it,
 * and both are reset around them.
 */
package app.remoteconfig

import ads.AdLimiter
import analytics.FirebaseUtil
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import org.renlelio.wifi.func.GuideConfig
import org.renlelio.wifi.func.NodeManager
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start-up fetch hands each open key to its consumers; a failed fetch changes nothing. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    companion object {
        private val file = File.createTempFile("remoteconfig", ".json")
        /**
         * Holds Berlin and Paris nodes, a filter that keeps Berlin, a show limit of 0, the guide
         * values and open mode 3; every value is a string except open_mode.
         */
        private val config = JSONObject()
            .put("OpeningW", """{"OpeningW":[{"OpeningW_ip":"127.0.0.2","OpeningW_po":8388,"OpeningW_ci":"Berlin","OpeningW_con":"Germany"},
                {"OpeningW_ip":"127.0.0.3","OpeningW_po":8388,"OpeningW_ci":"Paris","OpeningW_con":"France"}]}""")
            .put("Opening_W", """{"Opening_W":["Berlin"]}""")
            .put("opening_wifi_configuration", """{"opwis_zks":0,"opwic_ydj":15}""")
            .put("opening_wifi_guide_switch", "2")
            .put("opening_wifi_guide_rec_fb", "0")
            .put("open_mode", 3)
            .toString()

        // Set before each test's ToolApplication starts, whose start-up fetch reads the file.
        @JvmStatic
        @BeforeClass
        fun writeConfig() {
            file.writeText(config)
            System.setProperty("remoteconfig.file", file.path)
        }

        @JvmStatic
        @AfterClass
        fun dropConfig() {
            file.writeText("{}") // the stand-in keeps the last values it read: leave none to later tests
            // Fetches once more so that the last file read holds no keys.
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
            System.clearProperty("remoteconfig.file")
            file.delete()
        }
    }

    /**
     * Sees the answer only if checkGuideEnabled calls back before returning; otherwise it reports
     * false.
     */
    private fun guide(): Boolean {
        var result = false
        GuideConfig.checkGuideEnabled { result = it }
        return result
    }

    private fun awaitNodes(city: String) {
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds and returns quietly on timeout, which leaves the assertions
        // that follow to fail.
        while (NodeManager.getNodeList().none { it.city == city } && System.currentTimeMillis() < deadline) Thread.sleep(10)
    }

    @After
    fun restore() {
        // Restores the file that the failing test broke and hands NodeManager blank values, then
        // waits until its list holds London again.
        file.writeText(config)
        NodeManager.accept("Opening_W", "")
        NodeManager.accept("OpeningW", "")
        awaitNodes("London")
    }

    @Test
    fun startupFetchReachesEveryConsumer() {
        // Before the main looper runs, the fetched values are not yet applied: open mode reads 80,
        // the guide is off and no limit is reached.
        assertEquals(80L, OpenModeSetting.openMode)
        assertTrue(!guide() && !AdLimiter.isLimitReached())
        shadowOf(Looper.getMainLooper()).idle()
        awaitNodes("Berlin")
        assertEquals(listOf("Berlin", "Paris"), NodeManager.getNodeList().map { it.city })
        assertEquals(listOf("Germany - Berlin"), NodeManager.getFilteredNodes().map { it.name })
        assertTrue(AdLimiter.isLimitReached()) // a show limit of 0 is reached at once
        assertTrue(guide())
        assertEquals(3L, OpenModeSetting.openMode)
    }

    @Test
    fun failedFetchLeavesValuesAlone() {
        shadowOf(Looper.getMainLooper()).idle()
        awaitNodes("Berlin")
        // An unparsable file and a fresh init must leave the first fetch's values in place.
        file.writeText("{not json")
        FirebaseUtil.getInstance().init()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3L, OpenModeSetting.openMode)
        assertTrue(guide() && AdLimiter.isLimitReached())
        assertEquals(listOf("Germany - Berlin"), NodeManager.getFilteredNodes().map { it.name })
    }
}
