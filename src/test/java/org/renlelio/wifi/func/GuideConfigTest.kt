package org.renlelio.wifi.func

import android.os.Looper
import attribution.InstallAttribution
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** GuideConfig's two remote switches: when the guide popup may show, and when the VPN tab is added. */
@RunWith(RobolectricTestRunner::class)
class GuideConfigTest {
    @Before
    fun setUp() {
        shadowOf(Looper.getMainLooper()).idle() // the start-up fetch applies its (empty) values first
    }

    @After
    fun tearDown() {
        InstallAttribution.fromCampaign = false
    }

    private fun enabled(switch: String, byFb: String, install: Boolean): Boolean {
        GuideConfig.accept("opening_wifi_guide_switch", switch)
        GuideConfig.accept("opening_wifi_guide_rec_fb", byFb)
        InstallAttribution.fromCampaign = install
        var result: Boolean? = null
        GuideConfig.checkGuideEnabled { result = it }
        return result!!
    }

    private fun status(byFb: String, install: Boolean): Boolean {
        GuideConfig.accept("opening_wifi_guide_rec_fb", byFb)
        InstallAttribution.fromCampaign = install
        var result: Boolean? = null
        GuideConfig.checkGuideStatus { result = it }
        return result!!
    }

    @Test
    fun guidePopupSwitch() {
        assertEquals(false, enabled("0", "0", true))
        assertEquals(!VpnGuidePopupView.isShown, enabled("1", "0", false))
        assertEquals(true, enabled("2", "0", false))
        assertEquals(false, enabled("3", "0", true))
        assertEquals(false, enabled("x", "0", true)) // not a number reads as 0
        // rec_fb 1 asks for a campaign install; any other value than 0 and 1 turns it off.
        assertEquals(false, enabled("2", "1", false))
        assertEquals(true, enabled("2", "1", true))
        assertEquals(false, enabled("2", "2", true))
    }

    @Test
    fun vpnTabSwitch() {
        assertEquals(true, status("0", false))
        assertEquals(true, status("1", false))
        assertEquals(false, status("2", false))
        assertEquals(true, status("2", true))
        assertEquals(false, status("3", true))
    }
}
