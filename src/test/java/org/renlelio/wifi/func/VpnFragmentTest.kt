/*
 * Tests the VPN tab of MainActivity, the server list and the result page against a real VpnService
 * driven by a ServiceController. Every bind to that service gets this instance's binder, and every
 * start the app sends is collected from the shadow application and delivered by hand. run() acts
 * as the clock: it advances the main looper in 100 ms steps, answers the consent request with
 * RESULT_OK, and delivers queued starts while deliver is true. It returns the first activity
 * intent that names a component, which open() then builds. Each screen built is recorded so
 * tearDown can destroy them newest first, and tearDown also resets NodeManager's process-wide
 * state and the forced ad failures.
 */
package org.renlelio.wifi.func

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.github.shadowsocks.bg.VpnService
import com.google.android.gms.ads.AdService
import app.ads.admob.AdmobAdType
import com.openingwifi.networkshield.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.renlelio.wifi.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The VPN tab, the server list and the result page, with the service played as the system does. */
@RunWith(RobolectricTestRunner::class)
class VpnFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Created in setUp. It receives commands only when run() delivers them or a test calls
     * startCommand directly.
     */
    private lateinit var vpn: ServiceController<VpnService>
    /** False: started services are left undelivered, as if the VPN never answers. */
    private var deliver = true
    /**
     * Starts sent by the app but not yet delivered. starts() adds to this list, run() empties it
     * after delivery, and the watchdog test reads what is left.
     */
    private val queued = mutableListOf<Intent>()
    /**
     * Every activity controller built here, in creation order, so tearDown can take them down
     * newest first.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        // Loopback hosts for the router and game pings, the same as in the speed tests.
        System.setProperty("ping.router.host", "127.0.0.1")
        System.setProperty("ping.game.host", "127.0.0.1")
        // create() alone leaves the service unconnected until a start is delivered to it.
        vpn = Robolectric.buildService(VpnService::class.java).create()
        // Binding has to return this instance's binder so that the app and the test talk to the
        // same service.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, VpnService::class.java), vpn.get().onBind(null))
    }

    @After
    fun tearDown() {
        // Runs the pending main-looper tasks before the screens are taken down.
        shadowOf(Looper.getMainLooper()).idle()
        // Destroyed screens drop their event receivers and NodeManager listeners, as on a device.
        screens.reversed().forEach { runCatching { it.pause() }; runCatching { it.stop() }; runCatching { it.destroy() } }
        // NodeManager outlives each test, so its ticker, connection state, current node and
        // allowed-city list are reset; the next test then starts disconnected on the default node.
        NodeManager.stopTicker()
        NodeManager.updateState(ConnectionState.DISCONNECTED)
        NodeManager.currentNode = NodeInfo.default
        NodeManager.accept("Opening_W", "")
        AdService.failLoads(null)
    }

    /** Runs the main looper up to [ms], granting VPN consent and delivering VPN starts; returns the first activity opened. */
    private fun run(host: Activity, ms: Long): Intent? {
        // Steps of 100 ms, so run(main, 3000) makes at most 30 idle steps. It returns as soon as
        // an activity opens.
        for (t in 0 until ms step 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(app).nextStartedActivity
            // An intent with neither component nor action is treated as the VPN consent request,
            // and it is answered with RESULT_OK in place of the system dialog.
            if (next != null && next.component == null && next.action == null) {
                shadowOf(host).receiveResult(next, Activity.RESULT_OK, null)
                // The grant starts the service from an IO thread: wait for it, bounded.
                val end = System.currentTimeMillis() + 10_000
                // Sleeps in real time because the start comes from another thread, so idling the
                // looper would not bring it.
                while (starts().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(5)
            } else if (next?.component != null) return next
            // Each queued start goes to the service and the queue is then emptied. With deliver
            // false the starts stay queued, and the service never hears of them.
            if (deliver) starts().onEach { vpn.withIntent(it).startCommand(0, 1) }.clear()
        }
        return null
    }

    /** The VPN starts and stops sent and not yet delivered (binds are listed among started services too). */
    private fun starts() = queued.apply {
        // generateSequence drains nextStartedService until it returns null. The filter keeps
        // intents with an action or the profile-name extra, and so drops plain bind intents.
        addAll(generateSequence { shadowOf(app).nextStartedService }.filter { it.action != null || it.hasExtra(VpnService.EXTRA_PROFILE_NAME) })
    }

    /**
     * Opens MainActivity, switches to the VPN tab and runs 500 ms so the fragment is attached
     * before the test goes on.
     */
    private fun vpnTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).also { screens += it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.v_tab_vpn).performClick()
        run(main, 500)
        assertNotNull(main.supportFragmentManager.fragments.firstOrNull { it is VpnFragment })
        return main
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun <T : Activity> open(intent: Intent?, type: Class<T>): T {
        // Checks that the intent is for the expected screen before building it, so opening the
        // wrong page fails here and not later.
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()
    }

    @Test
    fun connectThenDisconnectShowsResultPages() {
        val main = vpnTab()
        click(main, R.id.btn_connect)
        // The service connects at once; the watchdog leaves after 1-2 s through the loaded interstitial.
        val connected = open(run(main, 3000), VpnResultActivity::class.java)
        assertEquals("Connected", text(main, R.id.connect_state))
        assertEquals(ConnectionState.CONNECTED, NodeManager.getConnectionState())
        assertTrue(main.findViewById<View>(R.id.btn_connect).isEnabled)
        assertEquals("Connection Succeed", text(connected, R.id.result))
        assertEquals("Super Fast Server", text(connected, R.id.vpn_name))
        // The timer reads "00:00:SS" and ticks once a second. The seconds are read after 1 s, then
        // 2 more seconds are run, so for example 01 must become 03.
        run(connected, 1000)
        val shown = text(connected, R.id.vpn_connect_time).takeLast(2).toInt()
        run(connected, 2000)
        assertEquals("00:00:%02d".format(shown + 2), text(connected, R.id.vpn_connect_time))
        // The tab shows the same timer as the result page.
        assertEquals(text(connected, R.id.vpn_connect_time), text(main, R.id.connect_time))

        val last = text(main, R.id.connect_time)
        click(main, R.id.btn_connect)
        // While disconnecting, the button text goes back to "Connect…" before the service has
        // stopped.
        assertEquals("Connect…", text(main, R.id.connect_state))
        val stopped = open(run(main, 3000), VpnResultActivity::class.java)
        assertEquals("Connect", text(main, R.id.connect_state))
        assertEquals(ConnectionState.DISCONNECTED, NodeManager.getConnectionState())
        assertEquals("Disconnected", text(stopped, R.id.result))
        assertEquals("Super Fast Server", text(stopped, R.id.vpn_name))
        // The disconnect page keeps the last duration the tab showed.
        assertEquals(last, text(stopped, R.id.vpn_connect_time))
    }

    @Test
    fun tabShowsAConnectionMadeBeforeItOpened() {
        // The service is already connected before MainActivity exists, so the tab must pick the
        // state up when it binds.
        vpn.withIntent(Intent().putExtra(VpnService.EXTRA_PROFILE_NAME, "United States - New York")).startCommand(0, 1)
        val main = vpnTab()
        assertEquals("Connected", text(main, R.id.connect_state))
        assertEquals(ConnectionState.CONNECTED, NodeManager.getConnectionState())
    }

    @Test
    fun watchdogGivesUpAfterTenSecondsWhenTheServiceNeverConnects() {
        // Starts stay queued, so the service never reports that it is connected.
        deliver = false
        val main = vpnTab()
        click(main, R.id.btn_connect)
        // 9 s in, no result page has opened; the tab is still connecting and the button is
        // disabled.
        assertNull(run(main, 9000))
        assertEquals("Connect…", text(main, R.id.connect_state))
        assertFalse(main.findViewById<View>(R.id.btn_connect).isEnabled)
        // 9 + 2 = 11 s, which passes the ten-second watchdog.
        assertNull(run(main, 2000))
        assertEquals(listOf("Connected Failed"), texts(ShadowToast.getLatestToast().view))
        assertEquals("Connect", text(main, R.id.connect_state))
        assertTrue(main.findViewById<View>(R.id.btn_connect).isEnabled)
        assertEquals(ConnectionState.DISCONNECTED, NodeManager.getConnectionState())
        // Both intents are still queued: the start, which has no action, then the stop sent when
        // the watchdog gave up.
        assertEquals(listOf(null, VpnService.ACTION_STOP), starts().map { it.action })
    }

    @Test
    fun withNoAdToShowTheWatchdogRunsItsFullTenSeconds() {
        // Clears the cached interstitial and fails new loads, so the watchdog has no ad to leave
        // through early.
        AdmobAdType.get("opwi_kfs").clearCache()
        AdService.failLoads(3)
        val main = vpnTab()
        click(main, R.id.btn_connect)
        // At 9.5 s the tab is still connecting even though the service connected at once, because
        // without an ad nothing ends the wait.
        assertNull(run(main, 9500))
        assertEquals("Connect…", text(main, R.id.connect_state))
        // 10.5 s in, the watchdog opens the result page.
        open(run(main, 1000), VpnResultActivity::class.java)
        assertEquals("Connected", text(main, R.id.connect_state))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun serverListPicksACityThenDisconnectsOnANewPickAndBackShowsTheAdFirst() {
        val main = vpnTab()
        // The default node shows the "fast" flag on the tab.
        assertEquals(R.mipmap.fast, flag(main))
        click(main, R.id.country)
        val list = open(shadowOf(app).nextStartedActivity, VpnActivity::class.java)
        run(list, 300)
        // The screen's gradient background starts blue at the top.
        val shot = Bitmap.createBitmap(list.window.decorView.width, list.window.decorView.height, Bitmap.Config.ARGB_8888)
        list.window.decorView.draw(Canvas(shot))
        // The pixel sampled is at the middle column, one row below the top, and its blue channel
        // must be above 200.
        assertTrue(Color.blue(shot.getPixel(shot.width / 2, 1)) > 200)
        val rows = texts(list.window.decorView)
        assertTrue(rows.toString(), rows.containsAll(listOf("Super Fast Server", "United States", "United Kingdom")))
        // City rows stay hidden until their country row is expanded.
        assertFalse(rows.contains("London"))
        clickText(list, "United Kingdom")
        run(list, 300)
        assertTrue(texts(list.window.decorView).contains("London"))
        clickText(list, "London")
        // Picking a city closes the list.
        assertTrue(list.isFinishing)
        // The connect event reaches the VPN tab, which connects to the picked city.
        open(run(main, 3000), VpnResultActivity::class.java)
        // The profile name read back from the service's binder shows which node the service was
        // started with.
        assertEquals("United Kingdom - London", (vpn.get().onBind(null) as VpnService.LocalBinder).profileName)
        assertEquals(R.mipmap.unitedkingdom, flag(main))

        // Connected: the current city is marked, picking it again does nothing, another pick disconnects.
        click(main, R.id.country)
        val again = open(shadowOf(app).nextStartedActivity, VpnActivity::class.java)
        clickText(again, "United Kingdom")
        run(again, 300)
        // The current city is marked by this green text colour.
        assertEquals(Color.parseColor("#1AAF5D"), find(again, "London")!!.currentTextColor)
        clickText(again, "London")
        // Picking the city already connected leaves the list open.
        assertFalse(again.isFinishing)
        clickText(again, "Super Fast Server")
        assertTrue(again.isFinishing)
        // Picking the default row closes the list and makes the default the current node; the tab
        // then starts disconnecting.
        assertTrue(NodeManager.currentNode.isDefaultServer())
        run(main, 300)
        assertEquals(ConnectionState.DISCONNECTING, NodeManager.getConnectionState())

        // Back waits for the loaded interstitial to close.
        val third = Robolectric.buildActivity(VpnActivity::class.java).also { screens += it }.setup().get()
        run(third, 300)
        third.onBackPressed()
        assertFalse(third.isFinishing)
        // After 300 ms more of looper time the screen has finished.
        run(third, 300)
        assertTrue(third.isFinishing)
    }

    /**
     * Texts of every TextView under v, depth first, hidden ones included.
     */
    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString())
        else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else emptyList()

    /**
     * The first TextView, depth first, whose text equals s exactly, or null if there is none.
     */
    private fun find(a: Activity, s: String): TextView? {
        fun find(v: View): TextView? = if (v is TextView && v.text.toString() == s) v
            else if (v is android.view.ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) } else null
        return find(a.window.decorView)
    }

    /**
     * The resource the country flag drawable was created from.
     */
    private fun flag(a: Activity) = shadowOf(a.findViewById<ImageView>(R.id.country).drawable).createdFromResId

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    private fun clickText(a: Activity, s: String) {
        var v: View? = find(a, s)!!
        // Walks up to the first ancestor with a click listener, which is the row, since the text
        // view itself may not handle clicks; the !! fails the test if there is none.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }
}
