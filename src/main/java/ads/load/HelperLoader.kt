/*
 * Keeps a load action and a resume lifecycle, and builds either a throttled or a one-shot native
 * ad load helper from them. Setting data attaches that helper to the lifecycle owner.
 * setResumeLifecycle and setLoadAction must both run before the build call, because the helper
 * takes their values at that moment.
 */
package ads.load

import app.ad.CachedAd
import nativead.load.NativeAdLoadHelper
import nativead.load.OneShotNativeAdLoadHelper
import nativead.load.ThrottledNativeAdLoadHelper
import base.ResumeLifecycle

class HelperLoader(place: String) : LifecycleTarget<Unit>(place) {
    private lateinit var receiver: (CachedAd, () -> Unit) -> Unit

    private lateinit var resumeLifecycle: ResumeLifecycle

    private lateinit var loadHelper: NativeAdLoadHelper

    fun setResumeLifecycle(resumeLifecycle: ResumeLifecycle): HelperLoader {
        this.resumeLifecycle = resumeLifecycle
        return this
    }

    fun setLoadAction(receiver: (CachedAd, () -> Unit) -> Unit): HelperLoader {
        this.receiver = receiver
        return this
    }

    override fun setData(value: Unit?) {
        super.setData(value)
        // Requires observe and one of the build methods to have run first.
        loadHelper.attach(lifecycleOwner)
    }

    fun buildDefaultHelper(): HelperLoader {
        this.loadHelper = ThrottledNativeAdLoadHelper(place, resumeLifecycle, receiver)
        return this
    }

    fun buildTargetHelper(): HelperLoader {
        this.loadHelper = OneShotNativeAdLoadHelper(place, resumeLifecycle, receiver)
        return this
    }

}
