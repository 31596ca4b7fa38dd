// Stand-in for the ads SDK's AdRequest: the request carries nothing the stand-in service reads.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
