package adconfig

import ads.AdLimiter
import app.wifi.util.deserializeList
import app.wifi.util.parseJsonObjectOrNull

/**
 * Reads a place's ad list from AdLimiter.remoteConfigOrDefault, keeps the ads of one network and
 * puts the highest priority first.
 */
class AdParamLoader private constructor(private val place: String) {
    private var unit = ""

    fun forUnit(unit: String): AdParamLoader {
        this.unit = unit
        return this
    }

    fun fetch(receiver: (List<AdParam>) -> Unit) {
        val list = AdLimiter.remoteConfigOrDefault.parseJsonObjectOrNull()?.optJSONArray(place).deserializeList {
            AdParam(it.optString("opgg"), it.optString("opkk"), it.optString("opcc"), it.optInt("opxx"))
        }
        receiver(list.filter { it.source == unit }.sortedByDescending { it.priority })
    }

    companion object {
        fun of(place: String): AdParamLoader = AdParamLoader(place)
    }
}
