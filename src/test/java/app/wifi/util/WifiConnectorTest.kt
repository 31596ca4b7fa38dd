/*
 * Runs WifiConnector.connect against Robolectric's WifiManager for several scan capability strings
 * and checks which path it takes. When overlays may be drawn, connect adds a WifiConfiguration
 * whose key and bit sets follow the cipher. When overlays may not be drawn, or adding the network
 * fails, it adds a network suggestion instead. disconnectNetwork is checked to remove the
 * suggestion that was added.
 */
package app.wifi.util

import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiConfiguration.AuthAlgorithm
import android.net.wifi.WifiConfiguration.GroupCipher
import android.net.wifi.WifiConfiguration.KeyMgmt
import android.net.wifi.WifiConfiguration.PairwiseCipher
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWifiManager

/** The rules joining a Wi-Fi rests on: the configuration built for each cipher, and the suggestion paths. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WifiConnectorTest.RemovingWifiManager::class])
@Suppress("DEPRECATION")
class WifiConnectorTest {
    /** Robolectric's WifiManager keeps the added suggestions; this one also keeps the removed ones. */
    @Implements(WifiManager::class)
    class RemovingWifiManager : ShadowWifiManager() {
        val removed = ArrayList<WifiNetworkSuggestion>()
        /**
         * Returns 0 to the caller and keeps every list it is given, so the test can see what was
         * removed.
         */
        @Implementation
        protected fun removeNetworkSuggestions(list: List<WifiNetworkSuggestion>): Int = 0.also { removed += list }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val wifi get() = app.getSystemService(WifiManager::class.java)

    /**
     * Reads the result as soon as connect returns, so the callback has to run before then;
     * otherwise the !! throws.
     */
    private fun connect(caps: String): Pair<Boolean, String> {
        var result: Pair<Boolean, String>? = null
        val scan = ScanResult().apply { SSID = "Net"; BSSID = "aa:aa:aa:aa:aa:05"; capabilities = caps }
        WifiConnector.connect(WifiConnector.WifiRequest(app, scan, "secret12"), object : WifiConnector.ResultCallback {
            override fun onResult(success: Boolean, message: String) { result = success to message }
        })
        return result!!
    }

    /**
     * Lists auth algorithms, key management, group ciphers and pairwise ciphers, in that order,
     * each as its BitSet string such as {1}.
     */
    private fun WifiConfiguration.bits() = listOf(allowedAuthAlgorithms, allowedKeyManagement, allowedGroupCiphers, allowedPairwiseCiphers)
        .map { it.toString() }

    @Test
    fun addNetworkConfigurationFollowsTheCipher() {
        ShadowSettings.setCanDrawOverlays(true)
        assertEquals(true to "Connect wifi \"Net\" successfully!", connect("[WEP][ESS]"))
        val wep = wifi.configuredNetworks.last()
        // SSID and key are quoted and the BSSID is kept. A WEP key goes into wepKeys[0] and no
        // pre-shared key is set.
        assertEquals(listOf("\"Net\"", "aa:aa:aa:aa:aa:05", "\"secret12\"", null), listOf(wep.SSID, wep.BSSID, wep.wepKeys[0], wep.preSharedKey))
        assertEquals(listOf("{${AuthAlgorithm.SHARED}}", "{${KeyMgmt.NONE}}", "{}", "{}"), wep.bits())
        // Only the WEP configuration is marked hidden; the open one below is not.
        assertTrue(wep.hiddenSSID)

        connect("[WPA2-PSK-CCMP][ESS]")
        val wpa = wifi.configuredNetworks.last()
        assertEquals("\"secret12\"", wpa.preSharedKey)
        // WPA2 allows both TKIP and CCMP as group and pairwise ciphers, even though the scan names
        // only CCMP.
        assertEquals(listOf("{${AuthAlgorithm.OPEN}}", "{${KeyMgmt.WPA_PSK}}", "{${GroupCipher.TKIP}, ${GroupCipher.CCMP}}",
            "{${PairwiseCipher.TKIP}, ${PairwiseCipher.CCMP}}"), wpa.bits())

        connect("[RSN-SAE-CCMP][ESS]")
        val sae = wifi.configuredNetworks.last()
        assertEquals("\"secret12\"", sae.preSharedKey)
        // SAE is set for both auth and key management; only those two sets are checked.
        assertEquals(listOf("{${AuthAlgorithm.SAE}}", "{${KeyMgmt.SAE}}"), sae.bits().take(2))

        assertEquals(true to "Connect wifi \"Net\" successfully!", connect("[ESS]"))
        val open = wifi.configuredNetworks.last()
        assertEquals(listOf(null, null), listOf(open.preSharedKey, open.wepKeys[0]))
        // An open network sets only KeyMgmt NONE and carries neither key.
        assertEquals(listOf("{}", "{${KeyMgmt.NONE}}", "{}", "{}"), open.bits())
        assertEquals(false, open.hiddenSSID)
    }

    @Test
    fun suggestionWithoutOverlayPermissionOrWhenAddNetworkFails() {
        // Without overlay permission a suggestion is added and no configuration is saved.
        ShadowSettings.setCanDrawOverlays(false)
        assertEquals(true to "Add network suggestion successfully!", connect("[WPA2-PSK-CCMP][ESS]"))
        assertEquals("Net" to "secret12", wifi.networkSuggestions.last().let { it.ssid to it.passphrase })
        assertTrue(wifi.configuredNetworks.isEmpty())
        // An open network is suggested without a passphrase, an SAE one with a WPA3 passphrase.
        connect("[ESS]")
        assertEquals(null to "{${KeyMgmt.NONE}}", wifi.networkSuggestions.last().let { it.passphrase to it.wifiConfiguration.allowedKeyManagement.toString() })
        connect("[RSN-SAE-CCMP][ESS]")
        assertEquals("secret12" to "{${KeyMgmt.SAE}}", wifi.networkSuggestions.last().let { it.passphrase to it.wifiConfiguration.allowedKeyManagement.toString() })
        // Leaving removes the suggestion that was added.
        var left: Boolean? = null
        WifiConnector.disconnectNetwork(app) { left = it }
        // disconnectNetwork answers true and removes the suggestion that was added last.
        assertEquals(true to wifi.networkSuggestions.last(), left to Shadow.extract<RemovingWifiManager>(wifi).removed.last())
        // A failing suggestion status turns into false and a failure message.
        shadowOf(wifi).setAddNetworkSuggestionsResult(WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_INTERNAL)
        assertEquals(false to "Fail to add network suggestion!", connect("[WPA2-PSK-CCMP][ESS]"))

        ShadowSettings.setCanDrawOverlays(true)
        // With overlays allowed but addNetwork failing, connect takes the suggestion path and
        // still reports success.
        shadowOf(wifi).setAddNetworkFailure()
        shadowOf(wifi).setAddNetworkSuggestionsResult(WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS)
        assertEquals(true to "Add network suggestion successfully!", connect("[WPA2-PSK-CCMP][ESS]"))
        assertTrue(wifi.configuredNetworks.isEmpty())
    }
}
