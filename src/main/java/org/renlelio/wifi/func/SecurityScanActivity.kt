/*
 * Runs a timed scan screen: it starts a rotation animation, starts a download speed test from an
 * IO coroutine and starts a 10-second countdown. If a speed reading exists while 7 to 8 s remain,
 * and an interstitial is loaded or the ad limit is reached, the countdown ends early; otherwise it
 * ends at 10 s. Either way a cached ad is shown first, then scanDoneEvent is posted. Its observer
 * waits 300 ms and opens the result screen with the current and max speed. Subclasses can override
 * the texts, the test and the result target.
 */
package org.renlelio.wifi.func

import android.content.Intent
import android.os.CountDownTimer
import android.view.animation.AnimationUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import ads.AdLimiter
import app.ad.CachedAd
import app.ad.LoadCallback
import admanager.AdManager
import android.annotation.SuppressLint
import base.BaseActivity
import com.hjq.bar.TitleBar
import com.openingwifi.networkshield.R
import app.databinding.TitleBarBinding
import helper.ImageFilterHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.hjq.bar.OnTitleBarListener
import app.wifi.util.ViewGradientAnimator

open class SecurityScanActivity : BaseActivity<TitleBarBinding>(R.layout.activity_test_loading) {

    /**
     * Signals the end of the scan; its observer, not the timer, moves on to the result screen.
     */
    private val scanDoneEvent = MutableLiveData<Boolean>()
    /**
     * Set by the loader callback when an interstitial arrives; while it is null, the timer can end
     * early only if the ad limit is reached.
     */
    private var interstitialAd: CachedAd? = null
    private lateinit var speedScanUtil: SpeedScanUtil

    override fun initViews() {
        super.initViews()
        ImageFilterHelper.setupStatusBar(this, true)
        val binding = requireBinding()
        ViewGradientAnimator.applyLightGradient(binding.root)
        ImageFilterHelper.fitTitleBar(binding.titleBar)
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) { finish() }
        })

        setLoadingTexts()

        scanDoneEvent.observe(this) { isComplete ->
            if (isComplete) {
                // The 300 ms pause comes after the done signal; if the page is no longer active by
                // then, the screen just closes instead of opening the result.
                lifecycleScope.launch {
                    delay(300)
                    if (isPageActive()) {
                        // 从 speedScanUtil 取值
                        openResult(speedScanUtil.getSpeed(), speedScanUtil.getMaxSpeed())
                    } else {
                        finish()
                    }
                }
            }
        }

        // Must exist before startScan runs, since both the timer ticks and the IO job read it.
        speedScanUtil = SpeedScanUtil(this)
        // 加载广告
        AdManager.placement("opwi_kfs").loader().observe(this).setData(object : LoadCallback {
            override fun onLoaded(ad: CachedAd, code: Int) {
                interstitialAd = ad
            }
        })
        startScan()
    }

    /**
     * Counts 10 s in 100 ms ticks; the 7000..8000 window means 2 to 3 s have elapsed, so the
     * earliest possible end is about 2 s in.
     */
    private val scanTimer = object : CountDownTimer(10000, 100) {
        override fun onTick(millisUntilFinished: Long) {
            // 检测到剩余7-8秒区间
            if (millisUntilFinished in 7000..8000) {
                // 检查速度>=0且广告已加载或已达上限
                if (speedScanUtil.getSpeed() >= 0 && (interstitialAd != null || AdLimiter.isLimitReached())) {
                    // cancel() stops further ticks and keeps onFinish from also running, so the ad
                    // path starts only once.
                    cancel()
                    showInterstitialThenFinish(false)
                }
            }
        }

        override fun onFinish() {
            // 10秒到了，无论怎样都强制结束
            showInterstitialThenFinish(true)
        }
    }

    private fun startScan() {
        startRotateAnimation()
        // The timer starts right after the test is launched and does not wait for it.
        lifecycleScope.launch(Dispatchers.IO) { startSpeedTest() }
        scanTimer.start() // 开始计时
    }

    private fun startRotateAnimation() {
        val rotateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_center)
        requireBinding().rightIcon.startAnimation(rotateAnim)
    }

    /**
     * With a cached ad, the done signal is posted from the ad's callback, so navigation waits for
     * the ad; without one, it is posted at once.
     */
    private fun showInterstitialThenFinish(timedOut: Boolean) {
        interstitialAd?.let { ad ->
            AdManager.placement("opwi_kfs").presenter().setCallback {
                interstitialAd = null
                scanDoneEvent.postValue(true)
            }.setAdData(ad).observe(this).setData(this)
        } ?: run {
            scanDoneEvent.postValue(true)
        }
    }

    protected open fun startSpeedTest() {
        speedScanUtil.startDownload()
    }

    @SuppressLint("SetTextI18n")
    protected open fun setLoadingTexts() {
        val binding = requireBinding()
        binding.secondaryText.text = "Safety Test…"
        binding.primaryText.text = "Testing your phone security"
        binding.leftIcon.setImageResource(R.mipmap.security_test)
    }

    /**
     * Passes both speeds as Long extras under speed_result and speed_max, then closes this screen
     * so back does not return to the scan.
     */
    protected open fun openResult(speedResult: Long, speedMax: Long) {
        startActivity(Intent(this, SecurityResultActivity::class.java).apply {
            putExtra("speed_result", speedResult)
            putExtra("speed_max", speedMax)
        })
        finish()
    }

    override fun onDestroy() {
        interstitialAd = null
        requireBinding().rightIcon.clearAnimation()
        // Cancelling here keeps a later onFinish from trying to show an ad after the screen is
        // gone.
        scanTimer.cancel()
        super.onDestroy()
    }
}
