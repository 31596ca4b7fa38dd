// Stand-in for the ads SDK's NativeAd: its texts come from the ad unit it was loaded for, and a
// click on a registered asset view reports to the loader's AdListener.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.MediaContent

class NativeAd internal constructor(adUnitId: String, private var listener: AdListener?) {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }

    abstract class Image {
        abstract val drawable: Drawable?
    }

    val headline: String = adUnitId
    val body: String = "Ad unit $adUnitId"
    val callToAction: String = "Open"
    val icon: Image? = null
    val mediaContent: MediaContent? = null

    internal fun performClick() {
        listener?.onAdClicked()
    }

    fun destroy() {
        listener = null
    }
}
