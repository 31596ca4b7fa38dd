/*
 * Runs the launch splash: it binds to the VPN service to track its state, optionally asks for VPN
 * permission, then loads an ad and drives a ten-second progress bar. Between 20% and 99%, each
 * frame either ends early because the ad limiter is reached, or presents a loaded ad and waits for
 * it to close. At 100% it finishes anyway. Each of these exits posts true to resultLiveData, whose
 * observer opens MainActivity only if it is not already in the stack and then closes this screen.
 * A denied permission with no connected service sends the user to SplashConnectActivity instead.
 */
package org.renlelio.wifi

import app.ad.CachedAd
import app.ad.LoadCallback
import admanager.AdManager
import ads.AdLimiter
import android.animation.ValueAnimator
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ActivityUtils
import com.github.shadowsocks.bg.BaseService
import com.openingwifi.networkshield.R
import contract.VpnPermissionContract
import app.databinding.ProgressBarBinding
import org.renlelio.wifi.func.ConnectionState
import org.renlelio.wifi.func.NodeManager
import permission.VpnPermissionManager
import base.BaseActivity as ViewBindingActivity
import app.wifi.util.cancelAnimator
import vpn.ServiceConnection
import vpn.ServiceData
import vpn.ServiceStats

class SplashyActivity : ViewBindingActivity<ProgressBarBinding>(R.layout.activity_splashy),
    ServiceConnection.Callback {
    /**
     * Set by the load callback and cleared once the shown ad calls back. The animator reads it on
     * every frame.
     */
    private var loadedAd: CachedAd? = null
    private val progressAnimator = ValueAnimator.ofInt(0, 100)
    /**
     * Carries the completion signal: the animator and the ad callback post to it, and the observer
     * registered in startLoading does the navigation.
     */
    private val resultLiveData = MutableLiveData<Boolean>()
    private val vpnConnection = ServiceConnection(connectOnStart = true)
    /**
     * Stays Idle until the service connection or a state change updates it. The permission result
     * reads it.
     */
    private var connectionState = BaseService.State.Idle
    /**
     * Loading goes ahead if permission was granted or the VPN is already Connected, so a denial
     * while Connected still loads. Any other denial hands off to SplashConnectActivity.
     */
    private val vpnPermissionLauncher = registerForActivityResult(VpnPermissionContract()) {
        if (it || connectionState == BaseService.State.Connected) {
            startLoading()
        } else {
            goToConnect()
        }
    }

    companion object {
        /**
         * The same key is written as a literal by SplashConnectActivity.
         */
        private const val INTENT_EXTRA_CHECK_MODE = "INTENT_EXTRA_CHECK_MODE"
    }

    private fun updateVpnStatus(state: BaseService.State) {
        // Only Connected is pushed to NodeManager; other states leave it unchanged.
        if (state == BaseService.State.Connected) {
            NodeManager.updateState(ConnectionState.CONNECTED)
        }
    }

    private fun bindConnection() {
        vpnConnection.bind(this, this)
    }

    private fun checkAndNavigate() {
        // Defaults to true, so a plain launch checks permission, and only an explicit false skips
        // the check.
        val checkPermission = intent.getBooleanExtra(INTENT_EXTRA_CHECK_MODE, true)
        val needPermission = VpnPermissionManager.isNeedPermission()
        if (checkPermission && needPermission) {
            // Returns here, and loading resumes from the launcher callback.
            vpnPermissionLauncher.launch(null)
            return
        }

        startLoading()
    }

    private fun goToConnect() {
        Intent(this, SplashConnectActivity::class.java).apply {
            startActivity(this)
        }
        finish()
    }

    private fun startLoading() {
        // 广告加载
        AdManager.placement("opwi_kadn")
            .loader()
            .setMaxRetries(1)
            .observe(this)
            .setData(object : LoadCallback {
                override fun onLoaded(ad: CachedAd, code: Int) {
                    loadedAd = ad
                }

            })
        // Tied to this activity's lifecycle; it opens the next screen on the first posted value.
        resultLiveData.observe(this) {
            // Avoids starting a second MainActivity when one is already below this screen.
            if (!ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
                startActivity(Intent(this, MainActivity::class.java))
            }
            finish()
        }

        progressAnimator.apply {
            duration = 10000
            addUpdateListener { animation: ValueAnimator ->
                val progress = animation.animatedValue as Int
                binding.progressBar.progress = progress.toFloat()
                // Maps progress to tenths: 25 gives 2.5, truncated to 2, and 99 gives 9. So the ad
                // window covers 20–99, and only 100 reaches the else branch.
                val tenths = (progress / 100f * 10).toInt()
                if (tenths in 2..9) {
                    // When the limiter reports its limit, the bar is filled and the flow ends
                    // without waiting for an ad.
                    if (AdLimiter.isLimitReached()) {
                        cancelAnimator(progressAnimator)
                        binding.progressBar.progress = 100f
                        resultLiveData.postValue(true)
                        return@addUpdateListener
                    }
                    val ad = loadedAd
                    // With an ad loaded, the animator stops and the ad is presented. The flow then
                    // continues only from the presenter callback.
                    if (ad != null) {
                        cancelAnimator(progressAnimator)
                        AdManager.placement("opwi_kadn").presenter()
                            .setAdData(ad)
                            .setCallback {
                                // The ad reference is dropped when its callback fires, and then
                                // completion is posted.
                                loadedAd = null
                                resultLiveData.postValue(true)
                            }
                            .setData(this@SplashyActivity)
                    }
                } else if (tenths >= 10) {
                    // Reached at 100 when no ad arrived in the window and the limit was never hit.
                    resultLiveData.postValue(true)
                }
            }
            start()
        }
    }

    override fun initViews() {
        super.initViews()
        // Binds before the permission check, so connectionState can already be updated when the
        // permission result arrives.
        bindConnection()
        checkAndNavigate()
    }

    override fun onPause() {
        super.onPause()
        // Pausing here and resuming in onResume makes the ten seconds count only while the screen
        // is visible.
        progressAnimator.pause()
    }

    override fun onResume() {
        super.onResume()
        progressAnimator.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelAnimator(progressAnimator)

        vpnConnection.unbind(this)
    }

    /**
     * The back press is ignored.
     */
    override fun onBackPressed() {
    }

    override fun onServiceStarted() {
        super.onServiceStarted()

    }

    override fun onServiceStopped() {
        super.onServiceStopped()
    }

    override fun onStateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        // Stored for the permission callback and mirrored into NodeManager when Connected.
        connectionState = state
        updateVpnStatus(connectionState)
    }

    override fun onStatsUpdated(speed: Long, status: ServiceStats) {
        super.onStatsUpdated(speed, status)
    }

    override fun onPingUpdated(server: Long) {
        super.onPingUpdated(server)
    }

    override fun onServiceConnected(service: ServiceData) {
        connectionState =
            BaseService.State.values()[service.state]
        updateVpnStatus(connectionState)
    }


}
