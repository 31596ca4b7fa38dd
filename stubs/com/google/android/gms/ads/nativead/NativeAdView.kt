// Stand-in for the ads SDK's NativeAdView: holds the asset views and, once given the ad, reports
// clicks on them to it.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null

    fun setMediaView(view: MediaView?) {
        mediaView = view
    }

    fun setNativeAd(ad: NativeAd) {
        listOfNotNull(mediaView, headlineView, bodyView, callToActionView, iconView)
            .forEach { view -> view.setOnClickListener { ad.performClick() } }
    }
}
