/*
 * Counts ad clicks and ad shows per calendar day in preferences and reports when either count
 * reaches a limit read from a JSON config. The config arrives through accept once refresh
 * registers this object with RemoteConfigRegistry. Until a non-blank value is stored, an embedded
 * default JSON is used. The AdTracker callbacks update the counters, and isLimitReached reads them
 * against the limits.
 */
package ads

import android.annotation.SuppressLint
import app.preference.IntPreference
import app.preference.StringPreference
import app.remoteconfig.ConfigConsumer
import app.remoteconfig.RemoteConfigRegistry
import app.tracking.AdTracker
import app.wifi.util.parseJsonObjectOrNull
import java.text.SimpleDateFormat
import java.util.Date

object AdLimiter : ConfigConsumer, AdTracker {

    private var remoteConfig by StringPreference { "AD_REMOTE_CONFIG" }
    /**
     * The key embeds today's date, so each new day reads and writes a different stored counter.
     */
    private var clickTimes by IntPreference { "AD_DAILY_CLICK_TIMES_$todayDate" }
    private var showTimes by IntPreference { "AD_DAILY_SHOW_TIMES_$todayDate" }

    override val keys: List<String> get() = listOf("opening_wifi_configuration")

    /**
     * Recomputed on every access from the current local date, so the counter keys roll over at
     * local midnight.
     */
    @get:SuppressLint("SimpleDateFormat")
    private val todayDate: String get() = SimpleDateFormat("yyyy-MM-dd").format(Date())

    /**
     * The value is stored as the whole config, whichever key delivered it.
     */
    override fun accept(key: String, value: String) {
        remoteConfig = value
    }

    /**
     * Falls back to the embedded JSON when the stored config is blank. With that default,
     * isLimitReached uses a click limit of 15 and a show limit of 50.
     */
    val remoteConfigOrDefault: String
        get() = remoteConfig.ifBlank {
            """
        {
    "opwis_zks": 50,
    "opwic_ydj": 15,
    "opwi_kadn": [
        {
            "opgg": "admob",
            "opkk": "ca-app-pub-0000000000000000/0000000001",
            "opcc": "o",
            "opxx": 3
        }
    ],
    "opwi_maq": [
        {
            "opgg": "admob",
            "opkk": "ca-app-pub-0000000000000000/0000000002",
            "opcc": "n",
            "opxx": 3
        }
    ],
    "opwi_cbv": [
        {
            "opgg": "admob",
            "opkk": "ca-app-pub-0000000000000000/0000000003",
            "opcc": "n",
            "opxx": 3
        }
    ],
    "opwi_yrj": [
        {
            "opgg": "admob",
            "opkk": "ca-app-pub-0000000000000000/0000000004",
            "opcc": "n",
            "opxx": 3
        }
    ],
    "opwi_kfs": [
        {
            "opgg": "admob",
            "opkk": "ca-app-pub-0000000000000000/0000000005",
            "opcc": "i",
            "opxx": 3
        }
    ],
    "opwi_arw": [
        {
            "opgg": "admob",
            "opkk": "ca-app-pub-0000000000000000/0000000006",
            "opcc": "i",
            "opxx": 3
        }
    ],
    "opwi_pig": [
        {
            "opgg": "admob",
            "opkk": "ca-app-pub-0000000000000000/0000000007",
            "opcc": "i",
            "opxx": 3
        }
    ]
}
    """
        }

    fun refresh() {
        RemoteConfigRegistry.register(this)
    }

    // True once either the daily click limit or the daily show limit is reached
    fun isLimitReached(): Boolean {
        // The JSON is parsed once per limit. If it cannot be parsed, each limit becomes
        // Int.MAX_VALUE, so the check never blocks. Example with the defaults: after 15 clicks, 15
        // > 15 is false, so the method returns true even if few ads were shown.
        return !((remoteConfigOrDefault.parseJsonObjectOrNull()?.optInt("opwic_ydj") ?: Int.MAX_VALUE) > clickTimes
            && (remoteConfigOrDefault.parseJsonObjectOrNull()?.optInt("opwis_zks") ?: Int.MAX_VALUE) > showTimes)
    }

    override fun onAdClicked(place: String) {
        super.onAdClicked(place)
        // Runs after the AdTracker default handling and adds one to today's click count.
        clickTimes += 1
    }

    override fun onAdShown(place: String) {
        super.onAdShown(place)
        // Adds one to today's show count, which isLimitReached compares with the show limit.
        showTimes += 1
    }
}
