/*
 * Decides whether a cached ad may be shown, then shows it. Full-screen app-open and interstitial
 * ads are launched from an activity, while native ads are bound into a layout by renderNativeAd.
 * Each full-screen ad gets a FullScreenCallback. Once the ad appears, that callback records the
 * impression, asks the place's AdmobAdType to load the next ad and posts an event. On dismissal or
 * a show failure it clears FullScreenState.isShowing and the place's cache, then calls the
 * caller's callback. Native ads post their event and call the callback right after binding.
 */
package app.ads.admob

import ads.AdLimiter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ad.CachedAd
import app.wifi.util.hide
import app.wifi.util.show
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.openingwifi.networkshield.R
import display.FullScreenState
import display.Scheduler
import events.EventParams
import events.EventPoster
import base.BaseActivity as AdContext
import base.ResumeLifecycle
import adconfig.LoadOptions as AdOptions
import app.tracking.AdTracker

object NativeAdType : Scheduler() {
    /**
     * Native ads pass whether or not a full-screen ad is up. Any other data also needs
     * FullScreenState.isShowing to be false.
     */
    override fun checkShowable(
        context: AdContext<*>,
        place: String,
        data: Any,
    ): Boolean = super.checkShowable(context, place, data) && (if (data is NativeAd) true else !FullScreenState.isShowing)

    /**
     * Only native ads can be resumed, so full-screen ads always return false here.
     */
    override fun isResumable(
        resumeLifecycle: ResumeLifecycle,
        place: String,
        data: Any,
    ): Boolean = super.isResumable(resumeLifecycle, place, data) && data is NativeAd

    override fun showAd(
        context: AdContext<*>,
        loadResult: CachedAd,
        callback: () -> Unit,
    ) {
        val place = loadResult.place
        val ad = loadResult.data
        // Any data type other than AppOpenAd or InterstitialAd does nothing, and callback is not
        // invoked on that path.
        when (ad) {
            is AppOpenAd -> {
                // The content callback is attached before show, so the shown, dismissed and failed
                // events reach it.
                ad.setFullScreenContentCallback(FullScreenCallback(place, loadResult.param.eventType, "open", callback))
                ad.show(context)
            }

            is InterstitialAd -> {
                ad.setFullScreenContentCallback(FullScreenCallback(place, loadResult.param.eventType, "intersitial", callback))
                ad.show(context)
            }
        }
    }

    override fun renderNativeAd(
        adRoot: View,
        loadResult: CachedAd,
        callback: () -> Unit,
    ) {
        // Non-native data returns before any view is touched.
        val ad = loadResult.data as? NativeAd ?: return

        // The placeholder is hidden and the content is shown before binding. If the NativeAdView
        // is missing, the method still returns after this swap, without calling callback.
        adRoot.findViewById<View>(R.id.n_place_view)?.hide()
        adRoot.findViewById<View>(R.id.n_ad_content)?.show()

        (adRoot.findViewById<NativeAdView>(R.id.n_native_ad_view) ?: return).run {
            // Each asset view is optional, and a missing id just leaves that asset unregistered.
            // When mediaContent is null, the MediaView is still registered but stays empty.
            adRoot.findViewById<MediaView>(R.id.n_media_view)?.also { mediaView ->
                setMediaView(mediaView)
                ad.mediaContent?.let {
                    mediaView.setMediaContent(it)
                    mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                }
            }

            adRoot.findViewById<TextView>(R.id.n_title_view)?.also {
                headlineView = it
                it.text = ad.headline
            }

            adRoot.findViewById<TextView>(R.id.n_body_view)?.also {
                bodyView = it
                it.text = ad.body
            }

            adRoot.findViewById<TextView>(R.id.n_action_view)?.also {
                callToActionView = it
                it.text = ad.callToAction
            }

            adRoot.findViewById<ImageView>(R.id.n_icon_view)?.also {
                iconView = it
                // A null icon leaves the ImageView with no drawable.
                it.setImageDrawable(ad.icon?.drawable)
            }

            // setNativeAd comes after all the asset views above are assigned, so the SDK sees
            // every registered view.
            setNativeAd(ad)
        }

        // Native impressions are logged and reported here, at render time, because no full-screen
        // callback exists for them. The event type is the param's format code.
        AdTracker.log("showed", loadResult.place)
        callback.invoke()
        EventPoster
            .getInstance()
            .post(
                EventParams()
                    .setType(loadResult.param.format)
                    .setSource(loadResult.param.eventType)
                    .setPlace(loadResult.place),
            )
    }

    /**
     * A new instance is made for each show. It holds the place, the event source and the type
     * label used in events.
     */
    private class FullScreenCallback(
        private val adLoc: String,
        private val source: String,
        private val typeForEvent: String,
        private val receiver: () -> Unit,
    ) : FullScreenContentCallback() {
        override fun onAdClicked() {
            AdLimiter.onAdClicked(adLoc)
        }

        override fun onAdDismissedFullScreenContent() {
            AdTracker.log("dismissed", adLoc)
            // Dismissal and show failure both end the full-screen state and drop the place's
            // cached ad before returning control through receiver.
            FullScreenState.isShowing = false
            AdmobAdType
                .get(adLoc)
                .clearCache()
            receiver.invoke()
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            AdTracker.log("fail to show, [code=${error.code}, message=${error.message}]", adLoc)
            FullScreenState.isShowing = false
            AdmobAdType
                .get(adLoc)
                .clearCache()
            receiver.invoke()
        }

        override fun onAdShowedFullScreenContent() {
            AdLimiter.onAdShown(adLoc)
            // Preloads the place's next ad as soon as this one is visible. AdOptions gets 1 only
            // for opwi_kadn and 0 for every other place. AdmobAdType.get throws if adLoc is not
            // one of its mapped places.
            AdmobAdType
                .get(adLoc)
                .load(
                    null,
                    options =
                        AdOptions(
                            if ("opwi_kadn" != adLoc) 0 else 1,
                        ),
                )
            EventPoster
                .getInstance()
                .post(
                    EventParams()
                        .setPlace(adLoc)
                        .setSource(source)
                        .setType(typeForEvent),
                )
        }
    }
}
