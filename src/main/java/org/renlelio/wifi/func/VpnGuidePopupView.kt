/*
 * Shows a centred guide popup only while the VPN is not connected and GuideConfig reports the
 * guide as enabled, and touching outside does not dismiss it. On creation it preloads an ad for
 * placement "opwi_pig" and keeps it once loaded. Pressing Keep Safe dismisses the popup, then
 * presents that ad with nextCallback as its callback, or calls nextCallback directly if no ad has
 * loaded. The popup's own LifecycleRegistry moves through CREATED, RESUMED and DESTROYED across
 * onCreate, onShow and onDismiss, and both the ad loader and the presenter observe it.
 */
package org.renlelio.wifi.func

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.ad.CachedAd
import app.ad.LoadCallback
import admanager.AdManager
import base.BaseActivity
import base.ResumeLifecycle
import app.popup.PopupBuilder
import com.lxj.xpopup.core.CenterPopupView
import com.openingwifi.networkshield.R

/**
 * 引导弹窗：点击“Keep Safe”后展示已缓存的广告再执行回调，点击关闭则只关闭弹窗。
 */
@SuppressLint("ViewConstructor")
class VpnGuidePopupView private constructor(
    private val host: BaseActivity<*>,
    private val nextCallback: () -> Unit,
) : CenterPopupView(host), ResumeLifecycle {

    companion object {
        /**
         * Process-wide flag set in onCreate; nothing in this class sets it back to false.
         */
        private var guideShown = false
        val isShown: Boolean get() = guideShown

        fun show(context: BaseActivity<*>, next: () -> Unit) {
            // When already connected, no popup appears and next is never called.
            if (NodeManager.getConnectionState() == ConnectionState.CONNECTED) return
            GuideConfig.checkGuideEnabled {
                if (it) PopupBuilder.Builder(context)
                    .dismissOnTouchOutside(false)
                    .hasShadowBg(true)
                    .isDestroyOnDismiss(false)
                    .isDarkTheme(true)
                    .asCustom(VpnGuidePopupView(context, next))
                    .show()
            }
        }
    }

    private val closeView by lazy { findViewById<View>(R.id.iv_close) }
    private val keepSafeView by lazy { findViewById<View>(R.id.btn_keep_safe) }
    private var pendingAd: CachedAd? = null
    private var resumed = false
    private val registry = LifecycleRegistry(this)

    /**
     * pendingAd stays null until the preload in onCreate reports onLoaded, so an early tap runs
     * nextCallback straight away without an ad.
     */
    private fun connectOrNext() {
        val ad = pendingAd
        if (ad != null) {
            AdManager.placement("opwi_pig")
                .presenter()
                .setAdData(ad)
                .setCallback(nextCallback)
                .observe(this)
                .setData(host)
        } else nextCallback()
    }

    override fun onCreate() {
        super.onCreate()
        guideShown = true
        registry.setCurrentState(Lifecycle.State.CREATED)
        closeView.setOnClickListener { dismiss() }
        // Keep Safe dismisses first and only then runs connectOrNext, while the close button only
        // dismisses.
        keepSafeView.setOnClickListener { dismiss(); connectOrNext() }

        // 预加载广告
        AdManager.placement("opwi_pig")
            .loader()
            .observe(this)
            .setData(object : LoadCallback {
                override fun onLoaded(ad: CachedAd, code: Int) {
                    pendingAd = ad
                }
            })
    }

    override fun onDismiss() {
        super.onDismiss()
        registry.setCurrentState(Lifecycle.State.DESTROYED)
        // Cleared so that getAreYouResume reports false once the popup is dismissed.
        resumed = false
    }

    override fun onShow() {
        super.onShow()
        registry.setCurrentState(Lifecycle.State.RESUMED)
        resumed = true
    }

    override fun getAreYouResume(): Boolean = resumed
    override fun getLifecycle(): Lifecycle = lifecycleRegistry
    override fun getImplLayoutId() = R.layout.dialog_vpn_guide
}
