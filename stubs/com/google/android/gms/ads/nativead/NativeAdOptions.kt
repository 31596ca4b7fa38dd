// Stand-in for the ads SDK's NativeAdOptions.
package com.google.android.gms.ads.nativead

class NativeAdOptions private constructor(val adChoicesPlacement: Int) {
    /**
     * This builder sets only the AdChoices placement, while the SDK's builder offers further
     * options.
     */
    class Builder {
        private var adChoicesPlacement = 1

        fun setAdChoicesPlacement(placement: Int) = apply { adChoicesPlacement = placement }
        fun build() = NativeAdOptions(adChoicesPlacement)
    }
}
