/*
 * Drives MainActivity under Robolectric: its two-page pager and tabs, the location permission
 * request, and the VPN guide popup's Keep Safe button. Each test opens the screen through
 * launch(), which keeps the controller so tearDown can pause, stop and destroy the activity and
 * then drain the looper. NodeManager's connection state is set to DISCONNECTED before and after
 * each test, and the VPN shadow is reset, because both outlive a single test. Time passes only
 * when the main looper is idled, in 50 ms steps.
 */
package org.renlelio.wifi

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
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
import org.renlelio.wifi.func.GuideConfig
import org.renlelio.wifi.func.NodeManager
import org.renlelio.wifi.func.VpnFragment
import org.renlelio.wifi.func.WifiFragment
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService

/** MainActivity's pages, tabs and location request, and the VPN guide popup's "Keep Safe". */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Null until launch() runs; tearDown then skips the lifecycle steps.
     */
    private var controller: ActivityController<MainActivity>? = null

    /** Started as the splash starts it; destroyed after the test, so no listener outlives it. */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()

    @Before
    fun setUp() {
        NodeManager.updateState(ConnectionState.DISCONNECTED)
    }

    @After
    fun tearDown() {
        // Takes the activity through its remaining lifecycle, then runs whatever that posted to
        // the looper.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        NodeManager.updateState(ConnectionState.DISCONNECTED)
        ShadowVpnService.reset()
    }

    /**
     * Advances the clock in 50 ms steps so that tasks posted along the way run in order. The
     * remainder is dropped: 120 gives two steps, or 100 ms, and anything under 50 does nothing.
     */
    private fun idle(ms: Long) = repeat((ms / 50).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * The resource id the ImageView's drawable was created from, compared with mipmap ids to tell
     * a checked icon from an unchecked one.
     */
    private fun iconOf(view: View) = shadowOf((view as ImageView).drawable).createdFromResId

    @Test
    fun pagesTabsAndLocationRequest() {
        val main = launch()
        idle(500)
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        val wifiTab = main.findViewById<View>(R.id.v_tab_wifi)
        val vpnTab = main.findViewById<View>(R.id.v_tab_vpn)
        // The guide check passes by default, so the VPN page is appended and its tab shows.
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(View.VISIBLE, vpnTab.visibility)
        assertTrue(main.supportFragmentManager.fragments.any { it is WifiFragment })
        // In this default case no guide popup shows.
        assertNull(ShadowDialog.getLatestDialog())

        vpnTab.performClick()
        idle(500)
        // The VPN tab click moves the pager to page 1 and swaps both icons.
        assertEquals(1, pager.currentItem)
        assertTrue(main.supportFragmentManager.fragments.any { it is VpnFragment })
        assertEquals(R.mipmap.vpn_checked, iconOf(vpnTab))
        assertEquals(R.mipmap.wifi, iconOf(wifiTab))
        wifiTab.performClick()
        // Switching back to page 0 happens at once, with no idling.
        assertEquals(0, pager.currentItem)
        assertEquals(R.mipmap.vpn, iconOf(vpnTab))
        assertEquals(R.mipmap.wifi_checked, iconOf(wifiTab))

        // Location permissions are asked at start; a grant leads to a single GPS fix request.
        val request = shadowOf(main).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
        // Grants the permissions in the shadow app first so later checks pass, then delivers the
        // result as the system would.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idle(100)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // At least one GPS request was registered after the grant.
        assertFalse(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
    }

    /**
     * Today's count of ad shows from the "mmkv" preferences, keyed by the date as yyyy-MM-dd, or 0
     * when there is none.
     */
    private fun adShows() = app.getSharedPreferences("mmkv", 0)
        .getInt("AD_DAILY_SHOW_TIMES_" + SimpleDateFormat("yyyy-MM-dd").format(Date()), 0)

    @Test
    fun guidePopupKeepSafeShowsAdThenSelectsVpnTabAndConnects() {
        // A null prepare result means the VPN needs no consent screen.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(Looper.getMainLooper()).idle() // the start-up remote config fetch applies first
        // Switch value 2 turns the guide popup on for this launch.
        GuideConfig.accept("opening_wifi_guide_switch", "2")
        val main = launch()
        idle(500)
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        popup.findViewById<View>(R.id.btn_keep_safe).performClick()
        idle(500)
        assertFalse(popup.isShowing)
        // Keep Safe showed exactly one ad.
        assertEquals(1, adShows())
        assertEquals(1, main.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        // The connect event reached the VPN page, which starts connecting.
        assertEquals(ConnectionState.CONNECTING, NodeManager.getConnectionState())
        // Let the IO thread start the VPN before the app is torn down.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s for a service start that carries the profile extra. The loop only
        // waits and fails nothing on timeout.
        while (shadowOf(app).allStartedServices.none { it.hasExtra("profileName") } && System.currentTimeMillis() < deadline) Thread.sleep(10)
    }
}
