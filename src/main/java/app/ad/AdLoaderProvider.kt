package app.ad

import app.ads.admob.AdmobAdType

object AdLoaderProvider {
    fun create(place: String): AdLoader {
        // The selector is fixed, so this always gives the AdMob loader of the place.
        return when ("admob") {
            "admob" -> AdmobAdType.get(place)
            else -> throw IllegalArgumentException()
        }
    }
}
