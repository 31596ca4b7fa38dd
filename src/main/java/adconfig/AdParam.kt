package adconfig

/**
 * One ad of a place's list in the ad config: its network ("opgg"), unit id ("opkk"), format
 * ("opcc": "o" app-open, "i" interstitial, "n" native) and priority ("opxx").
 */
class AdParam(val source: String, val adUnitId: String, val format: String, val priority: Int) {
    val eventType: String get() = source

    fun id(): String = adUnitId
}
