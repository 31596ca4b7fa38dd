/*
 * Requests an ad for the place through a wrapper callback, which first unregisters itself from the
 * loader and then forwards the result. The wrapper is stored as data, so onCleanup can also
 * unregister it when the owner is destroyed.
 */
package ads.load

import app.ad.AdLoaderProvider
import app.ad.CachedAd
import app.ad.LoadCallback
import adconfig.LoadOptions

class PlacementLoader(place: String) : LifecycleTarget<LoadCallback>(place) {
    private val loader by lazy { AdLoaderProvider.create(place) }

    private var maxRetries = 0
    private var adChoicesPlacement = 0

    override fun onCleanup() {
        getData()?.let { loader.removeCallback(it) }
    }

    override fun setData(value: LoadCallback?) {
        // The request uses the retry count set at this moment, so setMaxRetries must come
        // before setData.
        val callback = object : LoadCallback {
            override fun onLoaded(ad: CachedAd, status: Int) {
                onCleanup()
                // When value is null, the wrapper still unregisters and nothing is forwarded.
                value?.onLoaded(ad, status)
            }
        }
        super.setData(callback)
        loader.load(callback, LoadOptions(maxRetries, adChoicesPlacement))
    }

    fun setMaxRetries(maxRetries: Int): PlacementLoader {
        this.maxRetries = maxRetries
        return this
    }
}
