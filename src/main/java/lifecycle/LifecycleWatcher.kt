/*
 * Tracks whether the app is in the foreground by counting activity starts minus stops, once setup
 * has registered the callbacks.
 */
package lifecycle

import android.app.Activity
import org.renlelio.wifi.core.ToolApplication

/** Counts started activities, so [isForeground] tells whether the app is on screen. */
object LifecycleWatcher {
    private var started = 0
    val isForeground get() = started > 0

    /**
     * Must run before any activity starts, since starts that happen earlier are never counted.
     */
    fun setup() {
        ToolApplication.getInstance().registerActivityLifecycleCallbacks(
            object : ToolApplication.ActivityLifecycleService() {
                override fun onActivityStarted(activity: Activity) {
                    started++
                }

                override fun onActivityStopped(activity: Activity) {
                    started--
                }
            })
    }
}
