/*
 * Gates the base helper's resume-time loads on a flag that each reset clears and an AdTimer
 * callback sets again; the callback is registered on attach and removed when the owner is
 * destroyed.
 */
package nativead.load

import app.ad.CachedAd
import adtimer.AdTimer
import base.ResumeLifecycle

/**
 * Sau mỗi lần reset, chỉ cho tải lại khi [AdTimer] gọi lại runnable đã đăng ký.
 */
open class ThrottledNativeAdLoadHelper(
    place: String,
    resumeLife: ResumeLifecycle,
    receiver: (CachedAd, () -> Unit) -> Unit,
) : NativeAdLoadHelper(place, resumeLife, receiver) {

    /**
     * Starts true, so the first resume can load before any reset.
     */
    private var loadAllowed = true
    private val resumeRunnable = Runnable { allowLoad() }

    override fun canLoad(): Boolean = super.canLoad() && loadAllowed

    override fun onAttached() {
        super.onAttached()
        AdTimer.addListener(resumeRunnable)
    }

    override fun onDetached() {
        super.onDetached()
        AdTimer.removeListener(resumeRunnable)
    }

    /**
     * Later resume loads are skipped until AdTimer runs resumeRunnable.
     */
    override fun onReset() {
        loadAllowed = false
    }

    private fun allowLoad() {
        loadAllowed = true
    }
}
