/*
 * Passes an activity target and a cached ad to the scheduler helper, then fires the callback when
 * loading finishes, or at once when the target is null.
 */
package ads.load

import app.ad.CachedAd
import base.BaseActivity as Target

class ActionLoader(place: String) : TargetLoader<Target<*>>(place) {

    private lateinit var data: CachedAd
    private var callback: (() -> Unit)? = null


    override fun setData(value: Target<*>?) {
        super.setData(value)
        if (value == null) {
            callback?.invoke()
            return
        }
        // setAdData must be called before this line, or reading data throws.
        helper.load(value, data) { callback?.invoke() }
    }

    fun setCallback(receiver: () -> Unit): ActionLoader {
        this.callback = receiver
        return this
    }

    fun setAdData(data: CachedAd): ActionLoader {
        this.data = data
        return this
    }
}
