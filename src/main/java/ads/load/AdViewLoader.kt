/*
 * Builds a HelperLoader whose load action asks a new scheduler to load an ad into the root view
 * once the resume lifecycle allows. Setting data then attaches that helper to this loader's
 * lifecycle owner. Call setResumeLifecycle before either use...Helper method, and call observe
 * before setData.
 */
package ads.load

import android.view.View
import scheduler.SchedulerProvider
import base.ResumeLifecycle

class AdViewLoader(place: String, private val adRootView: () -> View) : TargetLoader<Unit>(place) {

    private lateinit var helperLoader: HelperLoader

    private lateinit var resumeLifecycle: ResumeLifecycle

    fun setResumeLifecycle(resumeLifecycle: ResumeLifecycle): AdViewLoader {
        this.resumeLifecycle = resumeLifecycle
        return this
    }

    fun useDefaultHelper(): AdViewLoader {
        this.helperLoader = createLoadTarget().buildDefaultHelper()
        return this
    }

    fun useTargetHelper(): AdViewLoader {
        this.helperLoader = createLoadTarget().buildTargetHelper()
        return this
    }

    private fun createLoadTarget() = HelperLoader(place)
        .setResumeLifecycle(resumeLifecycle)
        .setLoadAction { ad, callback ->
            val scheduler = SchedulerProvider.create()
            // adRootView is read on each load, not when the loader is built.
            scheduler.loadOnResume(resumeLifecycle, adRootView(), ad, callback)
        }

    override fun setData(value: Unit?) {
        super.setData(value)
        helperLoader.observe(lifecycleOwner)
        helperLoader.setData(null)
    }
}
