package display

import android.view.View
import app.ad.CachedAd
import base.BaseActivity
import base.ResumeLifecycle

/**
 * Shows a loaded ad on an activity, or renders it into a view; subclasses do the showing for
 * their ad types.
 */
abstract class Scheduler {

    open fun checkShowable(context: BaseActivity<*>, place: String, data: Any): Boolean = context.isPageActive()

    open fun isResumable(resumeLifecycle: ResumeLifecycle, place: String, data: Any): Boolean = resumeLifecycle.areYouResume

    abstract fun showAd(context: BaseActivity<*>, loadResult: CachedAd, callback: () -> Unit)

    abstract fun renderNativeAd(adRoot: View, loadResult: CachedAd, callback: () -> Unit)

    /**
     * An ad that cannot show now is skipped and the callback runs at once.
     */
    fun load(context: BaseActivity<*>, loadResult: CachedAd, callback: () -> Unit) {
        if (!checkShowable(context, loadResult.place, loadResult.data)) {
            callback()
            return
        }
        FullScreenState.isShowing = true
        showAd(context, loadResult, callback)
    }

    /**
     * Renders only while the screen is resumed; otherwise the ad stays in its loader's cache.
     */
    fun loadOnResume(resumeLifecycle: ResumeLifecycle, adRoot: View, loadResult: CachedAd, callback: () -> Unit) {
        if (isResumable(resumeLifecycle, loadResult.place, loadResult.data)) {
            renderNativeAd(adRoot, loadResult, callback)
        }
    }
}
