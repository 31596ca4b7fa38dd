package ad.model

import app.ad.CachedAd
import app.adapter.ItemAdapter
import app.item.ViewHolderBinder
import base.ResumeLifecycle
import scheduler.SchedulerProvider

class ResumeBinder(private val resumeLifecycle: ResumeLifecycle) : ViewHolderBinder {

    private var pendingAd: CachedAd? = null
    var resumeCallback: (() -> Unit)? = null

    override fun bind(holder: ItemAdapter.ItemViewHolder) {
        // The ad is cleared before scheduling, so it is scheduled by at most one bind. Later
        // binds do nothing until setPendingAd is called again.
        val ad = pendingAd
        if (ad != null) {
            pendingAd = null
            SchedulerProvider.create().loadOnResume(
                resumeLifecycle, holder.itemView,
                ad, {
                    // resumeCallback is read when the scheduled callback fires, not when bind
                    // runs.
                    resumeCallback?.invoke()
                }
            )
        }
    }

    fun setPendingAd(ad: CachedAd?) {
        pendingAd = ad
    }
}
