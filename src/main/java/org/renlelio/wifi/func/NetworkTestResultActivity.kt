/*
 * Shows the outcome of the network test. It reads the speed and three ping values from Intent
 * extras under the keys NetworkScanActivity writes, and prints them as text. It also loads an ad
 * into nAdRoot and lights a row of four video-resolution steps. getSpeedLevel maps bytes per
 * second to a level from 1 to 4, and that level drives both the game-quality sentence and
 * setupVideoLevels.
 */
package org.renlelio.wifi.func

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.widget.ImageView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.openingwifi.networkshield.R

import admanager.AdManager

import base.BaseActivity

import app.databinding.AbstractSettingsBinding

import app.wifi.util.ViewGradientAnimator

import helper.ImageFilterHelper

class NetworkTestResultActivity : BaseActivity<AbstractSettingsBinding>(R.layout.activity_network_test) {

    // 速度结果 (bytes/sec)
    private val speedResult by lazy { intent.getLongExtra("speed_result", 0L) }
    /**
     * Each extra is read once, on first access in initViews; a missing extra reads as 0.
     */
    private val routerPing by lazy { intent.getLongExtra("router_ping", 0L) }
    private val gamePing by lazy { intent.getLongExtra("game_ping", 0L) }
    private val communityPing by lazy { intent.getLongExtra("community_ping", 0L) }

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
        // 2. 路由器延迟
        binding.gameSpeedText.text = getGameQuality(speedResult)
        // Pings are shown as raw numbers, so a routerPing of 35 displays as "35/ms".
        binding.routerText.text = "${routerPing}/ms"
        // 3. 游戏延迟
        binding.gamesText.text = "${gamePing}/ms"
        // 4. 网络延迟
        binding.communityText.text = "${communityPing}/ms"
        // 3. 加载广告
        AdManager.placement("opwi_yrj").container { binding.nAdRoot }.setResumeLifecycle(this).useDefaultHelper().observe(this).setData(null)
        // 4. 底部视频推荐（根据 speedResult）
        setupVideoLevels()
    }

    private fun getSpeedLevel(speedBytes: Long): Int {
        return when {
            // A zero or negative speed still maps to level 1, so the first video step is always
            // lit.
            speedBytes <= 0L        -> 1
            // Thresholds use 1024-based units: 307,200 = 300×1024, 512,000 = 500×1024 and
            // 1,048,576 = 1024×1024. A speed of exactly 512,000 therefore falls into level 3.
            speedBytes < 307_200L   -> 1  // < 300KB/s -> 一级
            speedBytes < 512_000L   -> 2  // 300–500KB/s -> 二级
            speedBytes < 1_048_576L -> 3  // 500KB/s–1MB/s -> 三级
            else                    -> 4  // >1MB/s -> 四级
        }
    }

    private fun setupVideoLevels() {
        val level = getSpeedLevel(speedResult)
        val icons = listOf(binding.lev360Icon, binding.lev720Icon, binding.lev1080Icon, binding.lev4KIcon)
        val labels = listOf(binding.lev360TvText, binding.lev720TvText, binding.lev1080TvText, binding.lev4KTvText)
        val dividers = listOf(binding.divider1, binding.divider2, binding.divider3)
        // Icon idx stands for step idx+1. Steps below the level get CENTER scaling and the
        // selected state. The step equal to the level gets the yes2 image, a bold label and the
        // recommendation text. Steps above the level only get CENTER scaling. For example, at
        // level 3 the 360 and 720 icons are selected and 1080 shows yes2. Dividers 1 and 2 plus
        // the first three labels turn blue, while 4K stays unlit.
        icons.forEachIndexed { idx, icon ->
            if (level >= idx+1) {
                if (level == idx+1){
                    icon.setImageResource(R.mipmap.yes2)
                    labels[idx].typeface = Typeface.DEFAULT_BOLD
                    // The recommendation quotes the label's displayed text, so it follows whatever
                    // resolution name the layout shows.
                    binding.videoSpeedText.text = getRecommendation(labels[idx].text.toString())
                }else{
                    icon.scaleType = ImageView.ScaleType.CENTER
                    icon.isSelected = true
                }
                // 标蓝：对应前一段背景
                if (idx -1 >=0){
                    // dividers[idx-1] is the line leading into icon idx. The first icon has
                    // none.
                    dividers[idx -1].setBackgroundColor(Color.parseColor("#0797FF"))
                }
                labels[idx].setTextColor(Color.parseColor("#0797FF"))
            } else {
                icon.scaleType = ImageView.ScaleType.CENTER
            }
        }
    }

    private fun getGameQuality(speedResult: Long):String{
        val routerLevel  = getSpeedLevel(speedResult)
        // Levels 1 and 2 both yield "normally". For example, 600,000 B/s is level 3 and reads "The
        // game can be played fluent".
        return "The game can be played ${when {
            routerLevel >= 4 -> "excellent"
            routerLevel >= 3 -> "fluent"
            else -> "normally"
        }}"
    }

    private fun getRecommendation(resolution:String):String{
        return "According to your speed , We recommend $resolution videos"
    }
}
