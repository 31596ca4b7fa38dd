package ad.model

import app.ad.CachedAd
import app.adapter.ItemAdapter
import app.item.ViewHolderBinder
import base.ResumeLifecycle
import scheduler.SchedulerProvider

class ResumeBinder(private val resumeLifecycle: ResumeLifecycle) : ViewHolderBinder {

    private var pendingTask: CachedAd? = null
    var resumeCallback: (() -> Unit)? = null

    override fun bind(holder: ItemAdapter.ItemViewHolder) {
        // The task is cleared before scheduling, so it is scheduled by at most one bind. Later
        // binds do nothing until setPendingTask is called again.
        val task = pendingTask
        if (task != null) {
            pendingTask = null
            SchedulerProvider.create().loadOnResume(
                resumeLifecycle, holder.itemView,
                task, {
                    // resumeCallback is read when the scheduled callback fires, not when bind
                    // runs.
                    resumeCallback?.invoke()
                }
            )
        }
    }

    fun setPendingTask(task: CachedAd?) {
        pendingTask = task
    }
}
