package nativead.load

import admanager.AdManager
import adtimer.AdTimer
import ads.AdLimiter
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.ads.admob.AdmobAdType
import com.openingwifi.networkshield.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.renlelio.wifi.func.SecurityResultActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NativeAdLoadHelperTest {
    /** Screens of earlier tests stay registered with the timer while the looper it ticked on was reset. */
    @Before fun forgetEarlierTests() =
        (AdTimer::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(AdTimer) as MutableList<*>).clear()

    /** The ads of the test's own units stay cached in the loaders, which later tests share. */
    @After fun dropTestAds() = listOf("opwi_yrj", "opwi_cbv").forEach { AdmobAdType.get(it).clearCache() }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun units(yrj: String, cbv: String) = AdLimiter.accept("opening_wifi_configuration",
        """{"opwis_zks": 50, "opwic_ydj": 15,
            "opwi_yrj": [{"opgg": "admob", "opkk": "$yrj", "opcc": "n", "opxx": 3}],
            "opwi_cbv": [{"opgg": "admob", "opkk": "$cbv", "opcc": "n", "opxx": 3}]}""")

    private fun View.title() = findViewById<TextView>(R.id.n_title_view).text.toString()

    @Test
    fun aRenderedAdIsReplacedAfterAnAdTimerTickOnlyByTheThrottledHelper() {
        // The system's part, as the host plays it: the manifest's provider starts, Wi-Fi has DHCP info.
        val app = RuntimeEnvironment.getApplication()
        app.contentResolver.acquireContentProviderClient("com.openingwifi.networkshield.utilcode.fileprovider")!!.close()
        shadowOf(app.getSystemService(WifiManager::class.java)).setDhcpInfo(DhcpInfo())
        // The screen renders "opwi_yrj" with the throttled helper; a one-shot one renders "opwi_cbv".
        val screen = Robolectric.buildActivity(SecurityResultActivity::class.java).setup()
        val activity = screen.get()
        val oneShotRoot = LayoutInflater.from(activity).inflate(R.layout.item_ad_native, null)
        AdManager.placement("opwi_cbv").container { oneShotRoot }.setResumeLifecycle(activity)
            .useTargetHelper().observe(activity).setData(null)
        val root = activity.findViewById<View>(R.id.n_ad_root)
        // Both load 300 ms after the resume. The next ads, loaded at once after each render, are
        // dropped so that later loads take the second config.
        idle(0)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.n_place_view).visibility)
        idle(300)
        units("yrj-2", "cbv-2")
        listOf("opwi_yrj", "opwi_cbv").forEach { AdmobAdType.get(it).clearCache() }
        assertEquals("ca-app-pub-0000000000000000/0000000004", root.title())
        assertEquals("ca-app-pub-0000000000000000/0000000003", oneShotRoot.title())

        // A resume before the timer's tick renders nothing new.
        screen.pause().resume()
        idle(300)
        assertEquals("ca-app-pub-0000000000000000/0000000004", root.title())

        // After the tick the throttled helper renders the next ad; the one-shot one never does.
        idle(10_000)
        screen.pause().resume()
        idle(300)
        assertEquals("yrj-2", root.title())
        assertEquals("ca-app-pub-0000000000000000/0000000003", oneShotRoot.title())
        screen.destroy()
    }
}
