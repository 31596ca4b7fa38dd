/*
 * Base for the loaders. It keeps a place, the lifecycle owner and the latest data, and when the
 * owner is destroyed it removes its observer and calls onCleanup. observe must run before a
 * subclass reads lifecycleOwner.
 */
package ads.load

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

abstract class LifecycleTarget<Into>(val place: String) {
    protected lateinit var lifecycleOwner: LifecycleOwner

    private var data: Into? = null

    /**
     * A single lazy instance, so the observer that was added is the same one that is later
     * removed.
     */
    private val observer: LifecycleEventObserver by lazy {
        LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                detachObserver(source)
            }
        }
    }

    fun observe(lifecycleOwner: LifecycleOwner): LifecycleTarget<Into> {
        this.lifecycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(observer)
        return this
    }

    open fun setData(value: Into?) {
        data = value
    }

    /**
     * Returns null until setData has run.
     */
    protected fun getData() = data

    protected open fun onCleanup() {
    }

    /**
     * On destroy, the observer is removed and subclasses get onCleanup as their cleanup hook;
     * the stored data is kept.
     */
    private fun detachObserver(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(observer)
        onCleanup()
    }
}
