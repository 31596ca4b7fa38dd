package ads

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AdLimiterTest {
    private val zone = TimeZone.getDefault()

    @After fun tearDown() = TimeZone.setDefault(zone)

    @Test
    fun dailyClickAndShowLimitsFromTheConfigRollOverWithTheLocalDate() {
        // Two zones 26 hours apart are always on different local dates.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"))
        // The built-in config: 15 clicks or 50 shows a day.
        repeat(14) { AdLimiter.onAdClicked("opwi_maq") }
        assertFalse(AdLimiter.isLimitReached())
        AdLimiter.onAdClicked("opwi_maq")
        assertTrue(AdLimiter.isLimitReached())

        // Another day starts with fresh counters; the first day's stay.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"))
        repeat(49) { AdLimiter.onAdShown("opwi_kfs") }
        assertFalse(AdLimiter.isLimitReached())
        AdLimiter.onAdShown("opwi_kfs")
        assertTrue(AdLimiter.isLimitReached())
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"))
        assertTrue(AdLimiter.isLimitReached())

        // A remote config replaces the limits; one that does not parse sets none, a blank one
        // brings the built-in config back.
        AdLimiter.accept("opening_wifi_configuration", """{"opwis_zks": 100, "opwic_ydj": 16}""")
        assertFalse(AdLimiter.isLimitReached())
        AdLimiter.onAdClicked("opwi_maq")
        assertTrue(AdLimiter.isLimitReached())
        AdLimiter.accept("opening_wifi_configuration", "not json")
        assertFalse(AdLimiter.isLimitReached())
        AdLimiter.accept("opening_wifi_configuration", "")
        assertTrue(AdLimiter.isLimitReached())
    }
}
