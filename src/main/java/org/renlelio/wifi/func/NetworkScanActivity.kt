/*
 * Measures latency to a router host and a game host, derives a third community figure from them,
 * and hands all three plus the speed result to the result screen. startSpeedTest fills the ping
 * fields before delegating to the parent test, so they are set by the time openResult builds the
 * Intent.
 */
package org.renlelio.wifi.func

import android.annotation.SuppressLint
import android.content.Intent

import com.openingwifi.networkshield.R

import kotlin.random.Random

class NetworkScanActivity : SecurityScanActivity() {

    // Ping
    private var routerPing: Long = 0
    private var gamePing: Long = 0
    private var communityPing: Long = 0

    override fun startSpeedTest() {
        // 获取路由器延迟
        routerPing = SpeedTester.testSpeed(NodeInfo(System.getProperty("ping.router.host", "140.82.113.3"))).speed
        // 获取游戏节点延迟
        gamePing = SpeedTester.testSpeed(NodeInfo(System.getProperty("ping.game.host", "8.8.8.8"))).speed
        //获取社区延迟，算法：随机取routerPing或gamePing，再在其±100范围内取随机值
        communityPing = getMedianPing()
        super.startSpeedTest()
    }

    @SuppressLint("SetTextI18n")
    override fun setLoadingTexts() {
        binding.apply {
            secondaryText.text = "Network Test"
            primaryText.text = "Testing your phone security"
            leftIcon.setImageResource(R.mipmap.wifi_test)
        }
    }

    // 随机取routerPing或gamePing之一，在[值-100(不小于0), 值+100)内取随机数
    private fun getMedianPing(): Long {
        val list = arrayListOf(routerPing, gamePing)
        // A chosen ping of zero or less short-circuits to 0 instead of producing a random range.
        val peak = list.random().takeIf { it > 0L } ?: return 0L
        val min = (peak-100).coerceAtLeast(0L)
        val max = peak + 100
        // The upper bound of nextLong is exclusive. For example, peak 40 gives min 0 (clamped from
        // -60) and max 140, so the result lies in 0..139.
        return Random.nextLong(min, max)
    }

    override fun openResult(speedResult: Long, speedMax: Long) {
        startActivity(
            Intent(this, NetworkTestResultActivity::class.java).apply {
                putExtra("speed_result", speedResult)
                putExtra("router_ping", routerPing)
                putExtra("game_ping", gamePing)
                putExtra("community_ping", communityPing)
            }
        )
        // Closing this screen means Back from the result screen skips the scan.
        finish()
    }
}
