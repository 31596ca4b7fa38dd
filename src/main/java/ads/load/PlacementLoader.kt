package ads.load

import app.ad.AdLoaderProvider
import app.ad.CachedAd
import app.ad.LoadCallback
import adconfig.LoadOptions as AdRequest

class PlacementLoader(place: String) : LifecycleTarget<LoadCallback>(place) {
    private val loader by lazy { AdLoaderProvider.create(place) }

    private var adStyle = 0
    private var adVariant = 0

    /**
     * Runs on destroy and on every load result; does nothing while no callback is stored.
     */
    override fun onDataChanged() {
        getData()?.let { loader.removeCallback(it) }
    }

    override fun setData(b: LoadCallback?) {
        // The request uses the style and variant set at this moment, so setAdStyle must come
        // before setData.
        val callback = object : LoadCallback {
            override fun onLoaded(ad: CachedAd, status: Int) {
                // The stored callback is taken off the loader before the result is passed on.
                onDataChanged()
                b?.onLoaded(ad, status)
            }
        }
        super.setData(callback)
        loader.load(callback, AdRequest(adStyle, adVariant))
    }

    fun setAdStyle(adStyle: Int): PlacementLoader {
        this.adStyle = adStyle
        return this
    }
}
