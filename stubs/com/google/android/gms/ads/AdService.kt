// Stand-in for the mobile ads service: every load of the stand-in ad classes goes through here and
// answers on the main looper. A test makes loads fail with failLoads(code); failLoads(null) ends it.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

object AdService {
    @Volatile
    private var failCode: Int? = null
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun failLoads(code: Int?) {
        failCode = code
    }

    internal fun post(action: () -> Unit) {
        main.post(action)
    }

    /** Answers one load: [create] builds the ad, or [onFailed] gets the set error code. */
    internal fun <T> load(adUnitId: String, create: () -> T, onLoaded: (T) -> Unit, onFailed: (LoadAdError) -> Unit) {
        val code = failCode
        post {
            if (code != null) onFailed(LoadAdError(code, "No fill for $adUnitId", "com.google.android.gms.ads"))
            else onLoaded(create())
        }
    }
}

/** Base of the full-screen formats: a show reports shown, then dismissed. */
abstract class FullScreenAd(val adUnitId: String) {
    private var callback: FullScreenContentCallback? = null

    fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {
        this.callback = callback
    }

    fun show(activity: android.app.Activity) {
        AdService.post {
            callback?.onAdShowedFullScreenContent()
            AdService.post { callback?.onAdDismissedFullScreenContent() }
        }
    }
}
