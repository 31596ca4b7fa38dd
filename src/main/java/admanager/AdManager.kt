package admanager

import ads.load.ActionLoader
import ads.load.AdViewLoader
import ads.load.HelperLoader
import ads.load.PlacementLoader
import android.view.View
import app.ads.admob.NativeAdType
import scheduler.SchedulerProvider

/**
 * The screens' entry to one ad place: load its ad into a callback, render it as a native ad into a
 * view, or show an ad that was already loaded.
 */
class AdManager private constructor(private val place: String) {

    fun loader(): PlacementLoader = PlacementLoader(place)

    fun container(adRootView: () -> View): AdViewLoader = AdViewLoader(place, adRootView)

    fun helper(): HelperLoader = HelperLoader(place)

    fun presenter(): ActionLoader = ActionLoader(place)

    companion object {
        fun placement(place: String): AdManager = AdManager(place)

        /**
         * Every loader shows and renders its ads through NativeAdType.
         */
        fun init() {
            SchedulerProvider.factory = { NativeAdType }
        }
    }
}
