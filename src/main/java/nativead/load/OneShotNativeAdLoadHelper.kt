package nativead.load

import app.ad.CachedAd
import base.ResumeLifecycle

/**
 * Chỉ thử tải một lần đầu; sau khi đã hoàn tất một vòng load + reset thì không load thêm nữa.
 */
class OneShotNativeAdLoadHelper(
    place: String,
    resumeLife: ResumeLifecycle,
    receiver: (CachedAd, () -> Unit) -> Unit,
) : NativeAdLoadHelper(place, resumeLife, receiver) {

    /**
     * Set on the first reset and never cleared, so every later canLoad is false.
     */
    private var wasReset = false

    override fun canLoad(): Boolean = super.canLoad() && !wasReset

    override fun onReset() {
        super.onReset()
        wasReset = true
    }
}
