/*
 * Shows a five-second progress bar while it binds to the VPN service. Once the service is
 * connected, a node connection is started through NodeManager. When the service reports Connected,
 * NodeManager is set to CONNECTED and its ticker is started. From 40% onward the animation polls
 * that state: on success it leaves early for SplashyActivity, and otherwise it leaves at 100%.
 * SplashyActivity is opened with check mode off, so it does not ask for VPN permission again.
 */
package org.renlelio.wifi

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.github.shadowsocks.bg.BaseService
import com.openingwifi.networkshield.R
import app.databinding.ConnectProgressBinding
import org.renlelio.wifi.func.ConnectionState
import org.renlelio.wifi.func.NodeManager
import base.BaseActivity as ViewBindingActivity
import app.wifi.util.cancelAnimator
import vpn.ServiceConnection
import vpn.ServiceData
import vpn.ServiceStats

class SplashConnectActivity :
    ViewBindingActivity<ConnectProgressBinding>(R.layout.activity_splash_connect),
    ServiceConnection.Callback {
    private lateinit var animator: ValueAnimator

    /**
     * Passes connectOnStart = true, and this activity itself receives the callbacks below.
     */
    private val vpnConnection = ServiceConnection(connectOnStart = true)

    /**
     * The empty override swallows the back press, so the user cannot leave while connecting.
     */
    override fun onBackPressed() {
    }

    /**
     * Drops the current binding and binds again once the service reports that it has started.
     */
    override fun onServiceStarted() {
        super.onServiceStarted()
        vpnConnection.unbind(this)
        vpnConnection.bind(this, this)
    }

    override fun onStateChanged(state: BaseService.State, profileName: String?, msg: String?) {

        // Only Connected is acted on; every other state is ignored here.
        when (state) {
            BaseService.State.Connected -> {
                NodeManager.updateState(ConnectionState.CONNECTED)
                NodeManager.startTicker()
            }

            else -> {}
        }
    }

    override fun onServiceConnected(service: ServiceData) {
        // Passes the activity's lifecycleScope, which is cancelled when this activity is
        // destroyed.
        NodeManager.connect(lifecycleScope)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Counts 0 to 100 over 5000 ms, roughly one step every 50 ms.
        animator = ValueAnimator.ofInt(0, 100).apply {
            duration = 5000
            addUpdateListener { animation: ValueAnimator ->
                val progress = animation.animatedValue as Int
                binding.progressBar.progress = progress

                // Below 40 the bar only advances. From 40 on, each frame checks NodeManager: at 40
                // with state CONNECTED, the bar jumps to 100 and navigation happens at once.
                if (progress >= 40) {
                    val state = NodeManager.getConnectionState()
                    if (state == ConnectionState.CONNECTED) {
                        binding.progressBar.progress = 100
                        binding.connectState.text = "connect success"
                        // Stops the animator before navigating on success.
                        cancelAnimator(animation)
                        goToSplashy()
                    } else if (progress >= 100) {
                        goToSplashy()
                    }

                }
            }
            start()
        }
        // Binding starts after the animator, and the node connection follows from
        // onServiceConnected.
        vpnConnection.bind(this, this)
    }

    private fun goToSplashy() {
        Intent(this, SplashyActivity::class.java).apply {
            // false tells SplashyActivity to skip its VPN permission check.
            putExtra("INTENT_EXTRA_CHECK_MODE", false)
            startActivity(this)
        }
        // Finishing removes this screen, so back does not return to it.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animator and the service binding are released together.
        cancelAnimator(animator)
        vpnConnection.unbind(this)
    }

    override fun onServiceStopped() {
        super.onServiceStopped()
    }

    override fun onPingUpdated(server: Long) {
        super.onPingUpdated(server)
    }

    override fun onPause() {
        super.onPause()
        // Pausing here and resuming in onResume keeps the five-second count from running while the
        // screen is hidden.
        animator.pause()
    }

    override fun onResume() {
        super.onResume()
        animator.resume()
    }

    override fun onStart() {
        super.onStart()
        // The ping interval is set again every time the activity starts.
        vpnConnection.setPingInterval(300)
    }

    override fun onStatsUpdated(speed: Long, status: ServiceStats) {
        super.onStatsUpdated(speed, status)
    }
}
