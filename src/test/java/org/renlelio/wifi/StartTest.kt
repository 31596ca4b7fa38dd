/*
 * Follows app start-up from SplashyActivity, and the connect splash SplashConnectActivity, using
 * AppHost's launch and follow helpers under Robolectric. The tests check splash progress, the ad
 * count stored in preferences, VPN consent given or refused, and the connect splash's five-second
 * timeout. The VPN is started from an IO thread, so tests that expect it to start wait for the
 * service intent in real time before they end. tearDown resets the VPN shadow, the choreographer,
 * the ad load failures and the connection state, so each test begins alike.
 */
package org.renlelio.wifi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.github.shadowsocks.bg.VpnService
import com.google.android.gms.ads.AdService
import com.openingwifi.networkshield.R
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.renlelio.wifi.func.ConnectionState
import org.renlelio.wifi.func.NodeManager
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowVpnService

/** Launch from the launcher SplashyActivity, and the connect splash. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * An intent with no component, which these tests and AppHost.follow treat as the system's VPN
     * consent screen when prepare returns it.
     */
    private val consent = Intent("android.net.vpn.CONSENT")

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true) // animators follow the looper clock, as on a device
        NodeManager.updateState(ConnectionState.DISCONNECTED)
    }

    @After
    fun tearDown() {
        ShadowVpnService.reset()
        ShadowChoreographer.reset()
        AdService.failLoads(null)
        NodeManager.updateState(ConnectionState.DISCONNECTED)
    }

    private fun idle(ms: Long) = repeat((ms / 50).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * Today's ad show count from the "mmkv" preferences, keyed by the date as yyyy-MM-dd, or 0
     * when there is none.
     */
    private fun adShows() = app.getSharedPreferences("mmkv", 0)
        .getInt("AD_DAILY_SHOW_TIMES_" + SimpleDateFormat("yyyy-MM-dd").format(Date()), 0)

    /**
     * Started services that carry a profile name, that is, VPN starts; the list is not consumed,
     * so it can be read repeatedly.
     */
    private fun vpnStarts() = shadowOf(app).allStartedServices.filter { it.hasExtra(VpnService.EXTRA_PROFILE_NAME) }

    /** NodeManager.connect starts the VPN from an IO thread: waits for it (bounded), so none lands in a later test. */
    private fun awaitVpnStart(): String? {
        val deadline = System.currentTimeMillis() + 10_000
        while (vpnStarts().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // single() fails the test when no start arrived within 10 s or when more than one did.
        return vpnStarts().single().getStringExtra(VpnService.EXTRA_PROFILE_NAME)
    }

    /** Runs the looper until the screen starts [type] (tested in MainActivityTest, not here), bounded. */
    private fun awaitStart(type: Class<*>, ms: Long) {
        // Each 100 ms step takes at most one started activity and drops it if it is of another
        // type. For example, ms 300 gives three steps.
        for (t in 0 until ms step 100) {
            idle(100)
            val next = shadowOf(app).nextStartedActivity ?: continue
            if (next.component?.className == type.name) return
        }
        fail("${type.simpleName} was not started")
    }

    @Test
    fun launchShowsProgressAndOpenAdThenMain() {
        ShadowVpnService.setPrepareResult(null)
        val splash = AppHost.launch(SplashyActivity::class.java)
        idle(1000)
        // At 1 s of looper time, the progress bar reads between 1 and 10, no ad has shown and no
        // screen has started.
        assertTrue(splash.findViewById<RoundCornerProgressBar>(R.id.progress_corner).progress in 1f..10f)
        assertEquals(0, adShows())
        assertNull(shadowOf(app).peekNextStartedActivity())
        awaitStart(MainActivity::class.java, 12_000)
        assertTrue(splash.isFinishing)
        assertEquals(1, adShows()) // the open ad "opwi_kadn"
        // This launch started no VPN.
        assertEquals(0, vpnStarts().size)
    }

    @Test
    fun noAdEndsTheSplashAtFullProgress() {
        ShadowVpnService.setPrepareResult(null)
        AdService.failLoads(3)
        val splash = AppHost.launch(SplashyActivity::class.java)
        // Looper time reaches 9.9 s with no screen started. MainActivity must then start within
        // the next 300 ms, by about 10.2 s.
        idle(9900)
        assertNull(shadowOf(app).peekNextStartedActivity())
        awaitStart(MainActivity::class.java, 300)
        assertTrue(splash.isFinishing)
        assertEquals(0, adShows())
    }

    @Test
    fun grantWhileDisconnectedConnectsThenLoads() {
        ShadowVpnService.setPrepareResult(consent)
        val splash = AppHost.launch(SplashyActivity::class.java)
        // The first started activity is the consent request, which has no component.
        val asked = shadowOf(app).nextStartedActivity
        assertNull(asked.component)
        shadowOf(splash).receiveResult(asked, Activity.RESULT_OK, null)
        // Within 200 ms the splash opens SplashConnectActivity.
        val connect = AppHost.follow(splash, SplashConnectActivity::class.java, 200)
        // The started profile is named after one of the filtered nodes.
        assertTrue(awaitVpnStart() in NodeManager.getFilteredNodes().map { it.name })
        // follow passes the VPN start to the service controller. The state is then expected to be
        // CONNECTED, and the connect splash to have led back to SplashyActivity within 5 s.
        AppHost.follow(connect, SplashyActivity::class.java, 5000)
        assertEquals(ConnectionState.CONNECTED, NodeManager.getConnectionState())
        assertEquals("connect success", connect.findViewById<TextView>(R.id.tv_connect_state).text.toString())
        assertEquals(100, connect.findViewById<ProgressBar>(R.id.progress_corner).progress)
        assertTrue(connect.isFinishing)
        awaitStart(MainActivity::class.java, 12_000)
    }

    @Test
    fun connectSplashMovesOnAfterFiveSecondsWithoutConnection() {
        val connect = AppHost.launch(SplashConnectActivity::class.java)
        idle(100)
        awaitVpnStart() // started, but the service never reports back
        // Looper time reaches 4.9 s with nothing started; the next 200 ms cross the 5 s mark.
        idle(4800)
        assertNull(shadowOf(app).peekNextStartedActivity())
        idle(200)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SplashyActivity::class.java.name, next.component!!.className)
        assertEquals(false, next.getBooleanExtra("INTENT_EXTRA_CHECK_MODE", true)) // no second consent ask
        assertTrue(connect.isFinishing)
    }

    @Test
    fun denialGoesStraightToLoading() {
        ShadowVpnService.setPrepareResult(consent)
        val splash = AppHost.launch(SplashyActivity::class.java)
        // Refusing consent skips the connect splash entirely.
        shadowOf(splash).receiveResult(shadowOf(app).nextStartedActivity, Activity.RESULT_CANCELED, null)
        awaitStart(MainActivity::class.java, 12_000)
        assertEquals(0, vpnStarts().size)
        // No VPN start, and the state stays DISCONNECTED.
        assertEquals(ConnectionState.DISCONNECTED, NodeManager.getConnectionState())
    }
}
