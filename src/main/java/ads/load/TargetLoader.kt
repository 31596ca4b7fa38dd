/*
 * Base loader that adds a scheduler helper, created lazily on first use.
 */
package ads.load

import scheduler.SchedulerProvider

open class TargetLoader<Into>(place: String) : LifecycleTarget<Into>(place) {
    protected val helper by lazy { SchedulerProvider.create() }
}
