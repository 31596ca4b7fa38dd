package app.ad

import app.ads.admob.AdmobAdType

object AdLoaderProvider {
    fun create(place: String): AdLoader {
        // The selector is fixed, so this always creates the AdMob loader.
        return when ("admob") {
            "admob" -> AdmobAdType.create(place)
            else -> throw IllegalArgumentException()
        }
    }
}
