package nativead.load

import app.ad.AdLoader
import app.ad.AdLoaderProvider
import app.ad.CachedAd
import app.ad.LoadCallback
import adconfig.LoadOptions
import ads.AdLimiter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import base.ResumeLifecycle

/**
 * Kết nối [AdLoader] với vòng đời màn hình và chu kỳ reset / load lại.
 *
 * @param place key nguồn quảng cáo.
 * @param resumeLife nguồn trạng thái resume; cần [ResumeLifecycle.areYouResume].
 * @param receiver callback khi đã có dữ liệu; tham số thứ hai xóa cache, tải lại, và gọi [onReset].
 */
open class NativeAdLoadHelper(
    protected val place: String,
    private val resumeLife: ResumeLifecycle,
    private val receiver: (CachedAd, () -> Unit) -> Unit,
) {
    private var loadListener: LoadCallback? = null
    private var currentAd: CachedAd? = null
    /**
     * Never cleared, so the helper binds to a single owner and later attach calls return early.
     */
    private var attached = false

    private lateinit var lifecycleOwner: LifecycleOwner

    private val lifecycleObserver = LifecycleEventObserver { owner, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> scheduleLoadOnResume()
            Lifecycle.Event.ON_DESTROY -> onLifecycleDestroy(owner)
            else -> {}
        }
    }

    private val adLoader: AdLoader by lazy { AdLoaderProvider.create(place) }
    private val options: LoadOptions by lazy { LoadOptions() }

    /**
     * Drops the observer and the pending callback before the subclass hook, so a late result
     * cannot reach a destroyed helper.
     */
    private fun onLifecycleDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(lifecycleObserver)
        loadListener?.let { adLoader.removeCallback(it) }
        onDetached()
    }

    fun attach(lifecycleOwner: LifecycleOwner) {
        if (attached) return
        attached = true
        this.lifecycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onAttached()
    }

    protected open fun onAttached() {}

    protected open fun onDetached() {}

    /**
     * Được gọi ở cuối [resetLoading], sau khi đã xóa cache và yêu cầu tải lại.
     */
    protected open fun onReset() {}

    protected open fun canLoad(): Boolean =
        resumeLife.areYouResume && !AdLimiter.isLimitReached()

    private fun performLoad(ad: CachedAd) {
        receiver(ad) { resetLoading() }
    }

    /**
     * Lấy quảng cáo khi lifecycleOwner resume, sau 300 ms.
     */
    private fun scheduleLoadOnResume() {
        // lifecycleScope is cancelled on destroy, dropping a pending load. Each resume starts its
        // own coroutine, and canLoad is checked after the 300 ms, not at resume.
        lifecycleOwner.lifecycleScope.launch {
            delay(300)
            if (canLoad()) {
                requestLoad()
            }
        }
    }

    private fun requestLoad() {
        if (loadListener != null) {
            adLoader.load(loadListener!!, options)
        }else{
            // One listener is reused for every request. It removes itself on each result, so a
            // request gets at most one result. The previous ad's data is destroyed before it is
            // replaced. A null ad leaves currentAd null and skips the receiver.
            loadListener = object : LoadCallback {
                override fun onResult(ad: CachedAd?, status: Int) {
                    adLoader.removeCallback(this)
                    adLoader.destroy(currentAd?.data)
                    currentAd = ad
                    ad?.let { performLoad(it) }
                }
            }
            adLoader.load(loadListener!!, options)
        }
    }

    /**
     * The null callback means this reload never reaches the receiver.
     */
    private fun resetLoading() {
        adLoader.clearCache()
        adLoader.load(null, options)
        onReset()
    }
}
