package scheduler

import display.Scheduler

object SchedulerProvider {
    /**
     * Set by AdManager.init() at start-up.
     */
    lateinit var factory: () -> Scheduler

    fun create(): Scheduler = factory()
}
