/*
 * Shows the security-scan results. It displays the final and peak speed from Intent extras as
 * formatted sizes per second and loads an ad into nAdRoot. It lights up to four level icons
 * according to calculateLevel, and fills in the current Wi-Fi name, IP and MAC address. A speed of
 * 0 or below gives level 0, so showLevels returns early and lights nothing.
 */
package org.renlelio.wifi.func

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.format.Formatter

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.NetworkUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.openingwifi.networkshield.R

import admanager.AdManager

import base.BaseActivity

import app.databinding.AbstractHomeBinding

import app.wifi.util.ViewGradientAnimator
import app.wifi.util.WifiConnector

import kotlinx.coroutines.launch

import helper.ImageFilterHelper

/**
 * 安全检测结果页
 *  - maxSpeedText：展示网速峰值
 *  - speedText：展示结算网速
 *  - levChatIcon/levWifiIcon/levGameIcon/levVideoIcon：等级指示
 */
class SecurityResultActivity : BaseActivity<AbstractHomeBinding>(R.layout.activity_security) {

    // 速度结果 (bytes/sec)
    private val speedResult by lazy { intent.getLongExtra("speed_result", 0L) }
    /**
     * Both extras are read lazily on first use in initViews; a missing extra reads as 0.
     */
    private val speedMax by lazy { intent.getLongExtra("speed_max", 0L) }
    @SuppressLint("SetTextI18n")
    override fun initViews() {
        super.initViews()
		ViewGradientAnimator.applyPrimaryGradient(binding.root)
        // 1. 顶部返回
        ImageFilterHelper.fitTitleBar(binding.titleBar)
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
        // 2. 结算网速
        binding.speedText.text = "${formatSpeed(speedResult)}/S".uppercase()
        // 3. 峰值网速
        binding.maxSpeedText.text = "${formatSpeed(speedMax)}/s"
        // 4. 加载广告
        AdManager.placement("opwi_yrj").container { binding.nAdRoot }.setResumeLifecycle(this).useDefaultHelper().observe(this).setData(null)
        // 5. 更新等级图标
        val currentLevel = calculateLevel(speedResult)
        showLevels(currentLevel)
        // 6. 网络信息
        loadNetworkInfo()
    }

    private fun loadNetworkInfo() {
            binding.wifiNameText.text = NetworkUtils.getSSID()

            val ip = NetworkUtils.getIpAddressByWifi()
            binding.wifiIpText.text = ip

            // The MAC lookup runs in a coroutine on lifecycleScope, which dispatches to the main
            // thread by default. The coroutine is cancelled if the activity is destroyed, so the
            // text is never set on a dead view.
            lifecycleScope.launch {
                binding.wifiMacText.text = WifiConnector.getMacAddress(ip)
            }
    }

    private fun formatSpeed(bytesPerSecond: Long): String {
        // The output depends on the device locale.
        return Formatter.formatFileSize(this, bytesPerSecond)
    }

    /**
     * 计算等级 (一级~四级)
     *  - <300KB/s -> 一级
     *  - 300–500KB/s -> 二级
     *  - 500KB/s–1MB/s -> 三级
     *  - >1MB/s -> 四级
     */
    private fun calculateLevel(speedBytes: Long): Int {
        // Zero or negative speeds return 0, which makes showLevels skip all highlighting.
        if (speedBytes <= 0L) return 0
        return when {
            // The same 1024-based thresholds apply, so 307,199 B/s is level 1 and 307,200 B/s is
            // level 2.
            speedBytes < 307_200L -> 1   // < 300KB/s
            speedBytes < 512_000L -> 2   // < 500KB/s
            speedBytes < 1_048_576L -> 3 // < 1MB/s
            else -> 4
        }
    }

    /**
     * 点亮等级图标
     */
    private fun showLevels(level: Int) {
        // Level 0 leaves every icon and divider in its layout default.
        if (level <= 0) return

        val accentColor = Color.parseColor("#0898FF")

        // Steps are cumulative: each level also lights everything below it. E.g. level 3 sets
        // levChatIcon, divider1/levWifiIcon and divider2/levGameIcon.
        if (level >= 1) {
            binding.levChatIcon.setImageResource(R.mipmap.lev_chat_active)
        }
        if (level >= 2) {
            binding.divider1.setBackgroundColor(accentColor)
            binding.levWifiIcon.setImageResource(R.mipmap.lev_wifi_active)
        }
        if (level >= 3) {
            binding.divider2.setBackgroundColor(accentColor)
            binding.levGameIcon.setImageResource(R.mipmap.lev_game_active)
        }
        if (level >= 4) {
            binding.divider3.setBackgroundColor(accentColor)
            binding.levVideoIcon.setImageResource(R.mipmap.lev_video_active)
        }
    }
}
