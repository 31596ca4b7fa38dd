// Stand-in for the ads SDK's native AdLoader and its Builder chain.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(private val builder: Builder) {
    fun loadAd(request: AdRequest) {
        val listener = builder.adListener
        AdService.load(
            builder.adUnitId,
            { NativeAd(builder.adUnitId, listener) },
            { builder.nativeListener?.onNativeAdLoaded(it) },
            { listener?.onAdFailedToLoad(it) },
        )
    }

    class Builder(context: Context, internal val adUnitId: String) {
        internal var nativeListener: NativeAd.OnNativeAdLoadedListener? = null
        internal var adListener: AdListener? = null
        internal var options: NativeAdOptions? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { nativeListener = listener }
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        /**
         * The options are stored but never read here, whereas the SDK applies them to the loaded
         * ad, for example its AdChoices placement.
         */
        fun withNativeAdOptions(options: NativeAdOptions) = apply { this.options = options }
        fun build() = AdLoader(this)
    }
}
