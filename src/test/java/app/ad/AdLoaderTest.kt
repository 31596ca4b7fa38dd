package app.ad

import adconfig.AdParam
import adconfig.AdParamLoader
import adconfig.LoadOptions
import admanager.AdManager
import ads.AdLimiter
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ads.admob.AdmobAdType
import com.google.android.gms.ads.AdService
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.openingwifi.networkshield.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.renlelio.wifi.func.SecurityResultActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdLoaderTest {
    private val unit = "ca-app-pub-0000000000000000/000000000"

    @After fun tearDown() = AdService.failLoads(null)

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun limit(shows: Int, clicks: Int) = AdLimiter.accept("opening_wifi_configuration",
        AdLimiter.remoteConfigOrDefault.replace(Regex("\"opwis_zks\": \\d+"), "\"opwis_zks\": $shows")
            .replace(Regex("\"opwic_ydj\": \\d+"), "\"opwic_ydj\": $clicks"))

    /** Collects every (ad, code) a loader reports. */
    private class Results : LoadCallback {
        val got = mutableListOf<Pair<CachedAd?, Int>>()
        override fun onResult(result: CachedAd?, code: Int) { got += result to code }
    }

    /** The abstract loader's one hook: records each request and answers it when the test says. */
    private class Loader : AdLoader("opwi_kfs") {
        override val adUnit = "admob"
        val asked = mutableListOf<String>()
        val pending = ArrayDeque<Pair<AdParam, LoadCallback>>()
        var failAll = false
        override fun requestAd(request: AdParam, callback: LoadCallback, options: LoadOptions) {
            asked += request.id()
            if (failAll) callback.onResult(null, 3) else pending += request to callback
        }
        override fun destroy(data: Any?) {}
        fun answer(ageMillis: Long) = pending.removeFirst().let { (param, cb) ->
            val make = CachedAd::class.java.declaredConstructors.first { it.parameterCount == 4 }.apply { isAccessible = true }
            cb.onResult(make.newInstance(Any(), place, param, System.currentTimeMillis() - ageMillis) as CachedAd, 0)
        }
    }

    @Test
    fun aScreenLoadsShowsAndRendersItsAdsThroughTheFacade() {
        // The system's part, as the host plays it: the manifest's provider starts, Wi-Fi has DHCP info.
        val app = RuntimeEnvironment.getApplication()
        app.contentResolver.acquireContentProviderClient("com.openingwifi.networkshield.utilcode.fileprovider")!!.close()
        shadowOf(app.getSystemService(WifiManager::class.java)).setDhcpInfo(DhcpInfo())
        val screen = Robolectric.buildActivity(SecurityResultActivity::class.java).setup()
        val activity = screen.get()
        idle(500)
        // The screen's native place "opwi_yrj" is rendered into its ad root, placeholder hidden.
        val root = activity.findViewById<View>(R.id.n_ad_root)
        val title = root.findViewById<TextView>(R.id.n_title_view)
        assertEquals(unit + "4", title.text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.n_ad_content).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.n_place_view).visibility)

        // The interstitial place loads into a callback and the presenter shows it on the screen.
        var ad: CachedAd? = null
        AdManager.placement("opwi_kfs").loader().observe(activity).setData(object : LoadCallback {
            override fun onLoaded(result: CachedAd, code: Int) { ad = result }
        })
        idle()
        assertTrue(ad!!.data is InterstitialAd)
        limit(shows = 1, clicks = 15)
        assertFalse(AdLimiter.isLimitReached())
        var closed = false
        AdManager.placement("opwi_kfs").presenter().setAdData(ad!!).setCallback { closed = true }
            .observe(activity).setData(activity)
        idle()
        assertTrue(closed)
        // The show is counted against the daily show limit, and a click on the native ad against
        // the click limit; once either is reached no further load runs.
        assertTrue(AdLimiter.isLimitReached())
        limit(shows = 50, clicks = 1)
        assertFalse(AdLimiter.isLimitReached())
        title.performClick()
        assertTrue(AdLimiter.isLimitReached())
        val limited = Results()
        AdmobAdType.get("opwi_kfs").load(limited, LoadOptions())
        assertEquals(listOf(null to 102), limited.got)
        screen.destroy()
    }

    @Test
    fun failedPassesAreRetriedInPriorityOrderThenGiveUp() {
        AdLimiter.accept("opening_wifi_configuration", """{"opwis_zks": 50, "opwic_ydj": 15, "opwi_kfs": [
            {"opgg": "admob", "opkk": "low", "opcc": "i", "opxx": 1},
            {"opgg": "other", "opkk": "elsewhere", "opcc": "i", "opxx": 9},
            {"opgg": "admob", "opkk": "high", "opcc": "i", "opxx": 5}]}""")
        val loader = Loader().apply { failAll = true }
        val results = Results()
        loader.load(results, LoadOptions(maxRetries = 2))
        // Three passes over the admob ads, highest priority first, then one empty answer.
        assertEquals(List(3) { listOf("high", "low") }.flatten(), loader.asked)
        assertEquals(listOf(null to 0), results.got)

        // A failed load leaves no ad cached and no load running: the next load asks again.
        loader.failAll = false
        loader.load(results, LoadOptions())
        assertEquals("high", loader.asked.last())
        assertEquals(7, loader.asked.size)
    }

    @Test
    fun oneLoadAtATimeAndTheAdIsCachedForAnHour() {
        val loader = Loader()
        val first = Results()
        val second = Results()
        loader.load(first, LoadOptions())
        loader.load(second, LoadOptions())
        assertEquals(1, loader.asked.size)
        loader.answer(ageMillis = 60 * 60 * 1000 - 60_000)
        val ad = first.got.single().first!!
        assertEquals(listOf(ad to 0), second.got)

        // Within the hour a load is answered from the cache, to every registered callback.
        loader.load(null, LoadOptions())
        assertEquals(1, loader.asked.size)
        assertEquals(listOf(ad to 0, ad to 100), first.got)
        assertSame(ad, second.got.last().first)

        // An ad an hour old is dropped and loaded again.
        loader.clearCache()
        loader.load(null, LoadOptions())
        loader.answer(ageMillis = 60 * 60 * 1000)
        loader.load(null, LoadOptions())
        assertEquals(3, loader.asked.size)
    }

    @Test
    fun theDefaultConfigGivesEveryPlacementOneAdOfItsFormat() {
        val formats = mapOf("opwi_kadn" to "o", "opwi_kfs" to "i", "opwi_arw" to "i", "opwi_pig" to "i",
            "opwi_maq" to "n", "opwi_cbv" to "n", "opwi_yrj" to "n")
        for ((place, format) in formats) {
            var params: List<AdParam> = emptyList()
            AdParamLoader.of(place).forUnit("admob").fetch { params = it }
            assertEquals(place, listOf(format), params.map { it.format })
            assertSame(AdmobAdType.get(place), AdLoaderProvider.create(place))
        }
    }
}
