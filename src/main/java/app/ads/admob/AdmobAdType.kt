/*
 * Loads AdMob ads for a fixed set of named places, with one loader instance per place, and hands
 * each result back through a LoadCallback. requestAd branches on the param's format code to the
 * app-open, interstitial or native loader of the Google Mobile Ads SDK. Every success goes through
 * deliverResult, which wraps the ad in a CachedAd tagged with this place. Every failure goes
 * through reportError, which passes on only the SDK's error code. Instances come only from
 * InsFactory, so get must be called with one of its mapped place names.
 */
package app.ads.admob

import ads.AdLimiter
import app.ad.AdLoader
import app.ad.CachedAd
import app.ad.LoadCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import org.renlelio.wifi.core.ToolApplication
import adconfig.AdParam
import adconfig.LoadOptions as AdOptions

/**
 * The constructor is private, so the instances InsFactory builds are the only ones, and each place
 * name maps to exactly one loader object.
 */
class AdmobAdType private constructor(
    place: String,
) : AdLoader(place) {
    override val adUnit: String = "admob"

    override fun requestAd(
        param: AdParam,
        callback: LoadCallback,
        options: AdOptions,
    ) {
        // Format codes are "o" for app-open, "i" for interstitial and "n" for native. Any other
        // code is reported at once as a failure with no ad and error code 101.
        when (param.format) {
            "o" -> {
                AppOpenAd.load(
                    ToolApplication.getInstance(),
                    param.adUnitId,
                    AdRequest
                        .Builder()
                        .build(),
                    1,
                    object :
                        AppOpenAd.AppOpenAdLoadCallback() {
                        override fun onAdLoaded(appOpenAd: AppOpenAd) {
                            deliverResult(callback, appOpenAd, param)
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            reportError(param, callback, loadAdError)
                        }
                    },
                )
            }

            "i" -> {
                InterstitialAd.load(
                    ToolApplication.getInstance(),
                    param.adUnitId,
                    AdRequest
                        .Builder()
                        .build(),
                    object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            deliverResult(callback, interstitialAd, param)
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            reportError(param, callback, loadAdError)
                        }
                    },
                )
            }

            "n" -> {
                // The SDK's AdLoader is written with its full package because the short name means
                // app.ad.AdLoader, this class's parent. The caller's adChoicesPlacement option is
                // used only in this native branch.
                com.google.android.gms.ads.AdLoader
                    .Builder(
                        ToolApplication.getInstance(),
                        param.adUnitId,
                    ).forNativeAd { deliverResult(callback, it, param) }
                    .withAdListener(
                        object : AdListener() {
                            // Only native ads report clicks here. App-open and interstitial clicks
                            // arrive through the full-screen content callback that is attached
                            // when they are shown.
                            override fun onAdClicked() {
                                super.onAdClicked()
                                AdLimiter.onAdClicked(place)
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                reportError(param, callback, loadAdError)
                            }
                        },
                    ).withNativeAdOptions(
                        NativeAdOptions
                            .Builder()
                            .setAdChoicesPlacement(options.adChoicesPlacement)
                            .build(),
                    ).build()
                    .loadAd(AdRequest.Builder().build())
            }

            else -> {
                callback.onResult(null, 101)
            }
        }
    }

    /**
     * Only native ads are released here. App-open and interstitial objects, and null, fall through
     * with no action.
     */
    override fun destroy(data: Any?) {
        when (data) {
            is NativeAd -> {
                data.destroy()
            }
        }
    }

    companion object {
        /**
         * The !! makes an unmapped place throw NullPointerException instead of returning null. The
         * map itself is built on the first call.
         */
        fun get(place: String): AdmobAdType = InsFactory.insMap[place]!!
    }

    private fun reportError(
        param: AdParam,
        callback: LoadCallback,
        error: LoadAdError,
    ) {
        callback.onResult(null, error.code)
    }

    private fun deliverResult(
        callback: LoadCallback,
        data: Any,
        param: AdParam,
    ) {
        // The CachedAd keeps the place and the original param, so the show side can later read the
        // format and event type from it.
        callback.onResult(CachedAd.create(data, place, param))
    }

    object InsFactory {
        /**
         * Kotlin's lazy is synchronized by default, so the seven instances are created once, on
         * first access. Each key equals the place passed to its instance.
         */
        val insMap by lazy {
            hashMapOf(
                "opwi_arw" to AdmobAdType("opwi_arw"),
                "opwi_kadn" to AdmobAdType("opwi_kadn"),
                "opwi_kfs" to AdmobAdType("opwi_kfs"),
                "opwi_yrj" to AdmobAdType("opwi_yrj"),
                "opwi_maq" to AdmobAdType("opwi_maq"),
                "opwi_pig" to AdmobAdType("opwi_pig"),
                "opwi_cbv" to AdmobAdType("opwi_cbv"),
            )
        }
    }
}
