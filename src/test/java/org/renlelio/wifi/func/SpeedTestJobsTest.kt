/*
 * Runs the security test and the network test end to end under Robolectric. A local HTTP server
 * supplies the download, system properties point the download and both pings at loopback, and the
 * shadow Wi-Fi manager reports a connected network. Each test builds a scan activity and waits in
 * real time for the IO download to log that it is complete. It then advances the main looper's
 * virtual clock so the scan's timers can start the result activity. The intent that was started is
 * opened as the result screen, and its texts, icons and ad container are checked against that
 * intent's extras.
 */
package org.renlelio.wifi.func

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.openingwifi.networkshield.R
import app.ads.admob.AdmobAdType
import com.google.android.gms.ads.AdService
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWifiInfo

/** The security test and the network test, from the scan screen the Wi-Fi card menu starts to the result screen. */
@RunWith(RobolectricTestRunner::class)
class SpeedTestJobsTest {
    /**
     * Created in setUp and stopped in tearDown. Its port is picked by the system and read back
     * into the download URL.
     */
    private lateinit var server: HttpServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The system creates the library's provider at start; it hands blankj's Utils the app.
        app.contentResolver.acquireContentProviderClient("com.openingwifi.networkshield.utilcode.fileprovider")!!.close()
        // Port 0 asks for any free port, and a backlog of 0 leaves the system default, so parallel
        // runs don't collide on a fixed port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Every path gets the same reply, so "/1M.bin" in the URL only has to fall under "/".
            createContext("/") { ex ->
                val body = ByteArray(1 shl 20)
                // Declaring the exact length (1 shl 20 = 1,048,576 bytes) sends a fixed-length
                // body instead of a chunked one.
                ex.sendResponseHeaders(200, body.size.toLong())
                // Closing the body stream completes the exchange for the client.
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        // These properties must be set before a scan activity is created, because the scan reads
        // them when it starts the download and the pings.
        System.setProperty("speedtest.download.url", "http://127.0.0.1:${server.address.port}/1M.bin")
        System.setProperty("ping.router.host", "127.0.0.1")
        System.setProperty("ping.game.host", "127.0.0.1")
        // awaitDownload searches the log for the completion line, so a line left by an earlier
        // test must not satisfy it.
        ShadowLog.clear()
        // Ads are cached for the process; each test starts as a fresh start would.
        listOf("opwi_kfs", "opwi_yrj").forEach { AdmobAdType.get(it).clearCache() }
        // The device's Wi-Fi: connected to HomeNet with address 127.0.0.1.
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("HomeNet") })
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { ipAddress = 0x0100007f })
    }

    @After
    fun tearDown() {
        // Clears any forced ad failures so the next test loads ads normally.
        AdService.failLoads(null)
        server.stop(0)
    }

    /** Waits (real time, bounded) until the download on the IO thread has finished. */
    private fun awaitDownload() {
        // Real wall-clock deadline of 20 s; failing the check throws instead of hanging the run.
        val end = System.currentTimeMillis() + 20_000
        // The download runs on a real IO thread, not on the looper, so idling the looper cannot
        // finish it; only its log line shows it is done.
        while (ShadowLog.getLogs().none { it.msg.contains("speed test complete") }) {
            check(System.currentTimeMillis() < end) { "download did not finish" }
            Thread.sleep(20)
        }
    }

    /**
     * Moves Robolectric's virtual clock forward and runs the main-looper tasks due in that span;
     * nothing really sleeps.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * setup() drives create, start and resume, and the extra 500 ms of looper time lets delayed
     * work such as ad rendering run before the assertions.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle(500) }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Null when the view has no drawable; otherwise it gives the resource the drawable came from,
     * so icons are compared by resource id.
     */
    private fun resId(v: ImageView) = v.drawable?.let { shadowOf(it).createdFromResId }

    /**
     * The native ad counts as rendered only when its container is VISIBLE.
     */
    private fun adRendered(a: Activity) = a.findViewById<View>(R.id.n_ad_content).visibility == View.VISIBLE

    @Test
    fun securityTestShowsSpeedLevelsAndWifiInfo() {
        // Built without open() so that the label and the running scan animation are checked before
        // any looper time passes.
        val scan = Robolectric.buildActivity(SecurityScanActivity::class.java).setup().get()
        assertEquals("Safety Test…", text(scan, R.id.label))
        assertNotNull(scan.findViewById<View>(R.id.scan).animation)
        awaitDownload()
        // 2-3 s in, with a measured speed and the loaded interstitial, the scan ends early.
        idle(3000)
        // nextStartedActivity removes the intent from the shadow's queue, so it is read once and
        // kept.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SecurityResultActivity::class.java.name, next.component!!.className)
        assertTrue(scan.isFinishing)

        // The default of -1 makes a missing extra fail the positive check.
        val speed = next.getLongExtra("speed_result", -1)
        assertTrue("speed $speed", speed > 0)
        val result = open(SecurityResultActivity::class.java, next)
        // The two speed fields use different letter case, so each is formatted the same way the
        // screen does rather than compared with a fixed string.
        assertEquals(Formatter.formatFileSize(result, speed).uppercase() + "/S", text(result, R.id.speed))
        assertEquals(Formatter.formatFileSize(result, next.getLongExtra("speed_max", 0)) + "/s", text(result, R.id.max_speed))
        assertEquals("HomeNet", text(result, R.id.wifi_name))
        assertEquals("127.0.0.1", text(result, R.id.wifi_ip))
        assertTrue(adRendered(result))
    }

    @Test
    fun securityTestWithoutAdEndsAtTenSeconds() {
        // Ad loads fail, so no interstitial is ready and the scan has no way to end early.
        AdService.failLoads(3)
        Robolectric.buildActivity(SecurityScanActivity::class.java).setup()
        awaitDownload()
        idle(3000)
        // At 3 s with no ad, the scan is still running and has started nothing.
        assertNull(shadowOf(app).nextStartedActivity)
        // 3000 + 7500 = 10.5 s of looper time, which passes the ten-second limit.
        idle(7500)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SecurityResultActivity::class.java.name, next.component!!.className)
        assertTrue(!adRendered(open(SecurityResultActivity::class.java, next)))
    }

    @Test
    fun networkTestShowsPingsAndVideoLevel() {
        val scan = Robolectric.buildActivity(NetworkScanActivity::class.java).setup().get()
        assertEquals("Network Test", text(scan, R.id.label))
        awaitDownload()
        idle(3000)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(NetworkTestResultActivity::class.java.name, next.component!!.className)
        assertTrue(scan.isFinishing)
        // Anything above 1,048,576 falls in the top band of the levels test below, which is why
        // the game text reads "excellent" and the video text recommends 4K.
        assertTrue(next.getLongExtra("speed_result", -1) > 1_048_576)

        val result = open(NetworkTestResultActivity::class.java, next)
        assertEquals("The game can be played excellent", text(result, R.id.game_speed))
        // Both pings went to 127.0.0.1, which answers within ping's 1 s deadline.
        for ((extra, id) in listOf("router_ping" to R.id.router, "game_ping" to R.id.games, "community_ping" to R.id.community)) {
            // Again -1 by default, so a missing ping fails the range check.
            val ms = next.getLongExtra(extra, -1)
            // The upper bound leaves 100 ms of slack over ping's 1 s deadline.
            assertTrue("$extra $ms", ms in 0..1100)
            assertEquals("$ms/ms", text(result, id))
        }
        assertEquals("According to your speed , We recommend 4K videos", text(result, R.id.video_speed))
        assertTrue(adRendered(result))
    }

    @Test
    fun speedLevelsPickIconsQualityAndRecommendation() {
        // The lit icons in the same order as the views in icons, so index i pairs an icon view
        // with its lit image.
        val lit = listOf(R.mipmap.lev_chat_active, R.mipmap.lev_wifi_active, R.mipmap.lev_game_active, R.mipmap.lev_video_active)
        val icons = listOf(R.id.lev_chat, R.id.lev_wifi, R.id.lev_game, R.id.lev_video)
        // speed -> security level (0: none lit), network video label, game quality
        val cases = listOf(
            Triple(0L, 0, "360P normally"), Triple(307_199L, 1, "360P normally"),
            Triple(307_200L, 2, "720P normally"), Triple(511_999L, 2, "720P normally"),
            Triple(512_000L, 3, "1080P fluent"), Triple(1_048_575L, 3, "1080P fluent"),
            Triple(1_048_576L, 4, "4K excellent"),
        )
        // Each case opens both result screens from a hand-built intent, so the level boundaries
        // are checked without running a scan; the pairs sit one byte either side of each
        // threshold, for example 307,199 and 307,200.
        for ((speed, level, video) in cases) {
            val security = open(SecurityResultActivity::class.java,
                Intent(app, SecurityResultActivity::class.java).putExtra("speed_result", speed).putExtra("speed_max", speed))
            icons.forEachIndexed { i, id ->
                val shown = resId(security.findViewById(id))
                // Icon i is lit exactly when i < level. For example, 512,000 gives level 3, which
                // lights chat, wifi and game and leaves video unlit.
                assertEquals("speed $speed icon $i", i < level, shown == lit[i])
            }
            val network = open(NetworkTestResultActivity::class.java,
                Intent(app, NetworkTestResultActivity::class.java).putExtra("speed_result", speed))
            // For example, "1080P fluent" splits into the video label "1080P" and the game quality
            // "fluent".
            val (label, quality) = video.split(" ")
            assertEquals("According to your speed , We recommend $label videos", text(network, R.id.video_speed))
            assertEquals("The game can be played $quality", text(network, R.id.game_speed))
        }
    }
}
