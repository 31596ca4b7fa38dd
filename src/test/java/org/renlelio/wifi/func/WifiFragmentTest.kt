/*
 * Tests the Wi-Fi tab of MainActivity with a shadowed WifiManager and ConnectivityManager.
 * launch() sets the scan results and an optional connection, binds a VpnService, builds the
 * activity and waits until the list adapter holds models. The tall screen qualifier lets the whole
 * list lay out, so texts() can read the visible texts in order. find() and click() locate rows and
 * buttons by their text and click the nearest clickable ancestor, idling the looper afterwards.
 * Joins and disconnects are checked through configuredNetworks, dialogs and toasts, and the toast
 * form depends on whether the overlay permission is granted.
 */
package org.renlelio.wifi.func

import android.Manifest
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapter
import ad.model.WifiItemModel
import com.blankj.utilcode.util.Utils
import com.github.shadowsocks.bg.VpnService
import com.openingwifi.networkshield.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl

/** The Wi-Fi tab of MainActivity, joining and leaving a network from it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
@Suppress("DEPRECATION")
class WifiFragmentTest {
    /**
     * Null until launch or a test builds the activity; tearDown then skips the lifecycle steps.
     */
    private var main: ActivityController<MainActivity>? = null
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read on each use, because each test gets a new application and so a new WifiManager.
     */
    private val wifi get() = app.getSystemService(WifiManager::class.java)
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * The decor view of the current activity; it fails if no activity has been built.
     */
    private val screen get() = main!!.get().window.decorView

    @Before
    fun setUp() {
        Utils.init(app) // a new Application each test; on a device the library's provider does this once
        // Location and Wi-Fi permissions are granted up front so the tab scans and lists rows; the
        // ad-row test denies location itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE)
    }

    @After
    fun tearDown() {
        // Runs the activity down only if one was built.
        main?.pause()?.stop()?.destroy()
        // Runs the tasks posted while the activity was being destroyed.
        looper.idle()
    }

    private fun scan(ssid: String, bssid: String, caps: String) = ScanResult().apply {
        // Every scan has the same level, so the rows differ only in name, BSSID and capabilities.
        SSID = ssid; BSSID = bssid; capabilities = caps; level = -50
    }

    private fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        // A view that is not shown is skipped with its whole subtree, and empty texts are left
        // out, so the list holds only what a user sees, in layout order.
        if (!v.isShown) return out
        if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    private fun find(v: View, text: String): View? {
        // Only a shown view matches, and the first match depth first wins.
        if (v is TextView && v.text.toString() == text && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Clicks the list row or menu whose text is [text]; the row is the text's clickable ancestor. */
    private fun click(root: View, text: String) {
        var v: View = find(root, text) ?: throw AssertionError("no '$text' in ${texts(root)}")
        // The text itself is usually not clickable, so this walks up to the row or button that is.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        // Click handlers may post work, and idling runs it before the test checks the result.
        looper.idle()
    }

    /**
     * The newest dialog, even after it has been dismissed; its decor view is searched for texts
     * and buttons.
     */
    private fun dialog() = ShadowDialog.getLatestDialog().window!!.decorView

    /** With the overlay permission the library's toasts are windows of their own; the newest window's texts. */
    private fun lastWindowTexts() =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.last().let { texts(it) }

    /**
     * A null connectedBssid leaves Wi-Fi disconnected; otherwise the BSSID decides which scan row
     * counts as joined.
     */
    private fun launch(connectedBssid: String?, vararg results: ScanResult) {
        shadowOf(wifi).setScanResults(results.toList())
        if (connectedBssid != null) {
            // The SSID is always "Home"; only the BSSID ties the connection to a scan.
            shadowOf(wifi).setConnectionInfo(WifiInfo.Builder().setSsid("Home".toByteArray()).setBssid(connectedBssid).build())
            // The active network is reported as connected Wi-Fi, so the app treats the connection
            // as live.
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        }
        val vpn = Robolectric.buildService(VpnService::class.java).create()
        // MainActivity binds the VPN service, and the bind returns this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VpnService::class.java), vpn.get().onBind(null))
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitForScans()
    }

    private fun waitForScans(step: Duration = Duration.ZERO) {
        // The library polls scans on a timer thread and hands them over on the main looper.
        for (i in 0 until 1000) {
            // With the default Duration.ZERO only tasks already due run, and the clock does not
            // move.
            looper.idleFor(step)
            if (adapter().models.isNotEmpty()) return
            Thread.sleep(10)
        }
        // The failure message lists what the screen showed, to help diagnose the timeout.
        throw AssertionError("no scan results listed: ${texts(screen)}")
    }

    private fun adapter() = main!!.get().findViewById<RecyclerView>(R.id.recycler_view).adapter as ItemAdapter

    /**
     * Home and Office are WPA2 networks; Cafe has only "[ESS]" and is open.
     */
    private val home = scan("Home", "aa:aa:aa:aa:aa:01", "[WPA2-PSK-CCMP][ESS]")
    private val cafe = scan("Cafe", "aa:aa:aa:aa:aa:02", "[ESS]")
    private val office = scan("Office", "aa:aa:aa:aa:aa:03", "[WPA2-PSK-CCMP][ESS]")

    @Test
    fun wifiTabShowsCardAdConnectedRowAndAvailableGroupAndOpensMenus() {
        // Connected to Home's BSSID, so Home is the joined network.
        launch("aa:aa:aa:aa:aa:01", home, cafe, office)
        val shown = texts(screen)
        // Card with the connected SSID, the native ad, then "Connected" and "Available" without the joined one.
        assertEquals(listOf("Connected", "Home", "Your Wi-Fi", "Security Test", "Network Test", "VPN"), shown.take(6))
        assertTrue(screen.findViewById<ImageView>(R.id.title_img).let { it.isShown && it.drawable != null })
        // The native ad is recognised by a text that begins with "Ad unit ".
        assertTrue(shown.toString(), shown.any { it.startsWith("Ad unit ") })
        // An index above 0 means the card and the ad come first; the sublist shows Home under
        // Connected and not again under Available.
        assertTrue(shown.toString(), java.util.Collections.indexOfSubList(shown, listOf("Connected", "Home", "Available", "Cafe", "Office")) > 0)
        click(screen, "Security Test")
        // nextStartedActivity removes the intent from the queue, so each menu's start is checked
        // on its own.
        assertEquals(SecurityScanActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        click(screen, "Network Test")
        assertEquals(NetworkScanActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        click(screen, "VPN")
        assertEquals(VpnActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun adRowKeepsItsAdWhenScansReplaceTheList() {
        // Location is allowed as soon as the loaded ad shows, while its row still animates in.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(wifi).setScanResults(listOf(home, cafe, office))
        ShadowChoreographer.setPaused(true) // animations follow the looper clock, as on a device
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Up to 300 × 10 ms = 3 s of looper time, stopping early once the ad row shows its ad.
        repeat(300) { if (adRowTexts().none { it.startsWith("Ad unit ") }) looper.idleFor(Duration.ofMillis(10)) }
        val request = shadowOf(main!!.get()).lastRequestedPermission
        // The permissions are granted first, then the result is delivered with every entry 0,
        // which is PackageManager.PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        main!!.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        // Steps of 10 ms so that animations and the hand-over of scans move forward while waiting.
        waitForScans(Duration.ofMillis(10))
        // A further second lets the rebuilt list settle before the ad row is checked again.
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(adRowTexts().toString(), adRowTexts().any { it.startsWith("Ad unit ") })
    }

    /**
     * Adapter position 2 is the ad row; the result is empty when that row is not laid out.
     */
    private fun adRowTexts() = main!!.get().findViewById<RecyclerView>(R.id.recycler_view)
        ?.findViewHolderForAdapterPosition(2)?.let { texts(it.itemView) }.orEmpty()

    @Test
    fun availableGroupListsEveryNamedScanWhileDisconnectedWithCornersAndSecuredArrows() {
        // The scan with an empty SSID must not get a row.
        launch(null, home, scan("", "aa:aa:aa:aa:aa:09", "[ESS]"), cafe, scan("Lab", "aa:aa:aa:aa:aa:04", "[WEP][ESS]"))
        // Three headers, with no Connected group among them.
        assertEquals(3, adapter().headers.size) // no "Connected" group
        assertFalse(texts(screen).contains("Your Wi-Fi"))
        // The first model is left out; every model after it is a Wi-Fi row, one for each named
        // scan.
        val rows = adapter().models.drop(1).map { it as WifiItemModel }
        assertEquals(listOf("Home", "Cafe", "Lab"), rows.map { it.getSsid() })
        // Only the last row of the group gets the bottom corner.
        assertEquals(listOf(false, false, true), rows.map { it.isBottomCorner() })
        // isEnabled is true for the secured Home and Lab and false for the open Cafe.
        assertEquals(listOf(true, false, true), rows.map { it.isEnabled() })
    }

    @Test
    fun openNetworkJoinsAtOnceAndSecuredOneThroughPasswordPopup() {
        // With the overlay permission granted, the library's toasts are windows, read with
        // lastWindowTexts.
        ShadowSettings.setCanDrawOverlays(true)
        launch("aa:aa:aa:aa:aa:01", home, cafe, office)
        // An open network is joined without a password popup.
        click(screen, "Cafe")
        assertEquals(listOf("Connect wifi \"Cafe\" successfully!"), lastWindowTexts())
        // The configured SSID is stored in quotes.
        assertEquals("\"Cafe\"", wifi.configuredNetworks.last().SSID)

        click(screen, "Office")
        // A secured network opens the password popup.
        var popup = dialog()
        val password = popup.findViewById<EditText>(R.id.et_wifi_password)
        val delete = popup.findViewById<View>(R.id.btn_delete)
        assertEquals("Office", popup.findViewById<TextView>(R.id.wifi_name).text.toString())
        popup.findViewById<View>(R.id.btn_eye).performClick()
        // The eye button clears the password variation, and a second press sets it again.
        assertEquals(0, password.inputType and InputType.TYPE_TEXT_VARIATION_PASSWORD)
        popup.findViewById<View>(R.id.btn_eye).performClick()
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType and InputType.TYPE_TEXT_VARIATION_PASSWORD)
        password.setText("abc")
        // The delete button is visible only while the field has text.
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()
        assertEquals("", password.text.toString())
        assertEquals(View.GONE, delete.visibility)
        password.setText("   ")
        click(popup, "Connect")
        assertTrue(ShadowDialog.getLatestDialog().isShowing) // a blank password is ignored
        click(popup, "Cancel")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Only Cafe is configured, so neither the cancelled popup nor the blank password added a
        // network.
        assertEquals(1, wifi.configuredNetworks.size)

        click(screen, "Office")
        popup = dialog()
        popup.findViewById<EditText>(R.id.et_wifi_password).setText("secret12")
        click(popup, "Connect")
        val joined = wifi.configuredNetworks.last()
        // The SSID and the key are both stored in quotes.
        assertEquals("\"Office\"" to "\"secret12\"", joined.SSID to joined.preSharedKey)
        assertEquals(listOf("Connect wifi \"Office\" successfully!"), lastWindowTexts())
    }

    @Test
    fun longPressOnConnectedRowAsksThenDisconnects() {
        launch("aa:aa:aa:aa:aa:01", home, cafe)
        // Adapter position 4 holds the connected Home row, as texts confirms.
        val row = main!!.get().findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(4)!!.itemView
        assertEquals(listOf("Home"), texts(row))
        row.performLongClick()
        looper.idle()
        // Without the overlay permission the app explains it first; "cancel" goes on.
        click(dialog(), "cancel")
        // After cancel, the confirmation dialog asks whether to disconnect.
        assertEquals(listOf("Tips", "Disconnect wifi?", "cancel", "disconnect"), texts(dialog()))
        click(dialog(), "disconnect")
        // Without the overlay permission the library shows a system toast.
        assertEquals("Disconnect Success", ShadowToast.getLatestToast().view.findViewById<TextView>(android.R.id.message).text.toString())
    }
}
