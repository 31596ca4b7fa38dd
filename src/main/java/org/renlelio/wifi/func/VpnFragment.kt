/*
 * Drives a VPN connect and disconnect screen. Button taps or channel events start or stop the
 * tunnel through NodeManager, and a VPN permission request comes first when VpnService.prepare
 * asks for one. Service callbacks store the raw service state in connectionState and push a
 * ConnectionState into NodeManager and the view model, whose LiveData observers update labels,
 * flags and the Lottie animation. Each connect or disconnect loads an "opwi_kfs" ad and runs a 10
 * s ConnectTimer; when it ends, any cached ad is shown before the completion step runs. Completion
 * posts a result that opens VpnResultActivity and re-enables the buttons.
 */
package org.renlelio.wifi.func

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.VpnService
import android.os.CountDownTimer
import android.os.RemoteException
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.drake.channel.receiveEvent
import com.github.shadowsocks.bg.BaseService
import com.openingwifi.networkshield.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ads.AdLimiter
import app.ad.CachedAd
import app.ad.LoadCallback
import app.databinding.VpnConnectBindingBase
import app.wifi.util.formatDuration
import app.wifi.util.setVisible
import app.wifi.util.toDp
import vpn.ServiceConnection
import vpn.ServiceData
import vpn.ServiceStats
import admanager.AdManager
import org.renlelio.wifi.MainActivity
import contract.VpnPermissionContract
import helper.ImageFilterHelper
import base.BaseActivity as AdHostActivity
import base.BaseFragment as BaseBindingFragment

/**
 * Listener registration happens in initData and removal in onDestroy, so callbacks arrive only
 * between those two points.
 */
class VpnFragment : BaseBindingFragment<VpnConnectBindingBase>(R.layout.fragment_vpn),
    ServiceConnection.Callback, NodeManager.SpeedListener {

    /**
     * Holding state and elapsed time in LiveData lets the observers registered in initView redraw
     * from either source.
     */
    class VpnViewModel : ViewModel() {
        val connectionState = MutableLiveData<ConnectionState>()
        val duration = MutableLiveData<Long>()
    }

    private val viewModel: VpnViewModel by viewModels()
    /**
     * Written with postValue, so any thread may post; true marks a finished connect and false a
     * finished disconnect.
     */
    private val connectResult = MutableLiveData<Boolean>()
    private val vpnPermissionLauncher: ActivityResultLauncher<Void?> =
        registerForActivityResult(VpnPermissionContract(), this::onVpnPermission)

    private val serviceConnection = ServiceConnection(true)
    /**
     * Last raw service state, from onServiceStatus or onStateChanged; ConnectTimer polls it to
     * decide whether the target state was reached.
     */
    private var connectionState = BaseService.State.Idle
    /**
     * Set by the loader in startWatchdog and cleared only in the presenter callback; a non-null
     * value permits the timer's early exit.
     */
    private var cachedAd: CachedAd? = null
    /**
     * At most one timer runs, because startWatchdog cancels any previous one before starting
     * another.
     */
    private var connectTimer: CountDownTimer? = null
    /**
     * One animator is shared by every animateBarrier call.
     */
    private val barrierAnimator = ValueAnimator()

    /**
     * True only between requestVpnPermission and its result; a result arriving while false is
     * treated like a refusal.
     */
    private var waitingForPermission = false

    /**
     * Activity may already be null here, in which case the unbind is skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        NodeManager.removeListener(this)
        activity?.let { serviceConnection.unbind(it) }
    }

    override fun onStart() {
        super.onStart()
        serviceConnection.setPollInterval(300)
    }

    private fun selectVpnTab() {
        (activity as? MainActivity)?.selectTab(1)
    }

    override fun initData() {
        super.initData()
        NodeManager.addListener(this)
        serviceConnection.bind(requireActivity(), this)
        // A connect event starts the VPN only if NodeManager is not already CONNECTED; a
        // disconnect event always stops it.
        receiveEvent<NodeInfo>("tag_change_node_connect") {
            selectVpnTab()
            if (NodeManager.getConnectionState() != ConnectionState.CONNECTED) {
                startVpn()
            }
        }
        receiveEvent<NodeInfo>("tag_change_node_disconnect") {
            selectVpnTab()
            stopVpn()
        }
    }

    override fun initView() {
        super.initView()
        ImageFilterHelper.applyFilter(binding.titleImage)
        // Toggles on NodeManager's active flag, so the same button both starts and stops the
        // tunnel.
        binding.connectButton.setOnClickListener { _ ->
            if (NodeManager.getConnectionState().active) {
                stopVpn()
            } else {
                startVpn()
            }
        }
        binding.country.setOnClickListener { openVpnActivity() }
        binding.country2.setOnClickListener { openVpnActivity() }

        // Observers are tied to the fragment's own lifecycle, not the view's.
        connectResult.observe(this, ::onConnectResult)
        viewModel.connectionState.observe(this, ::onConnectionStateChanged)
        viewModel.duration.observe(this, ::onDurationChanged)
        AdManager.placement("opwi_maq")
            .container { binding.nAdRoot }
            .setResumeLifecycle(this)
            .useDefaultHelper().observe(this).setData(null)
    }

    override fun onServiceStopped() {
        super.onServiceStopped()
        setConnectState(ConnectionState.DISCONNECTED)
    }

    override fun onTrafficStats(txRate: Long, stats: ServiceStats) {
        super.onTrafficStats(txRate, stats)
    }


    override fun onElapsedChanged(elapsedMillis: Long) {
        viewModel.duration.postValue(elapsedMillis)
    }

    /**
     * The integer state is mapped by ordinal; only Connected and Stopped change the UI, other
     * states are just stored.
     */
    override fun onServiceStatus(service: ServiceData) {
        try {
            val state = BaseService.State.values()[service.state]
            this.connectionState = state
            when (state) {
                BaseService.State.Connected -> {
                    setConnectState(ConnectionState.CONNECTED)
                    animateBarrierOut()
                }

                BaseService.State.Stopped -> {
                    setConnectState(ConnectionState.DISCONNECTED)
                }

                else -> {}
            }
        } catch (_: RemoteException) {
            setConnectState(ConnectionState.DISCONNECTED)
        }
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        activity?.let {
            serviceConnection.unbind(it)
            serviceConnection.bind(it, this)
        }

    }

    /**
     * Only records the state for the timer and forwards it to NodeManager; the UI is left to other
     * paths.
     */
    override fun onStateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        connectionState = state
        NodeManager.onVpnStateChanged(state)
    }

    // The contract reports true when the permission request did not succeed.
    private fun onVpnPermission(failed: Boolean) {
        // Covers both a refused request and a stale result: no connect happens and the buttons
        // become usable again.
        if (failed || !waitingForPermission) {
            enableButtons()
        } else {
            waitingForPermission = false
            connect()
        }
    }

    /**
     * A null state is shown as DISCONNECTED.
     */
    private fun onConnectionStateChanged(state: ConnectionState?) {
        updateStatus(state ?: ConnectionState.DISCONNECTED)
    }

    private fun onDurationChanged(duration: Long) {
        binding.connectTime.text = formatDuration(duration)
    }

    private fun startStats() {
        NodeManager.startTicker()
    }

    private fun stopStats() = NodeManager.stopTicker()

    /**
     * Here active means in progress: CONNECTING and DISCONNECTING show vpnIngRoot and the
     * animation, while CONNECTED and anything else show vpnInfoRoot. For example, DISCONNECTING
     * gives active true, stops the stats ticker and shows "Connect…".
     */
    private fun updateStatus(state: ConnectionState) {
        val active: Boolean
        val text: String
        when (state) {
            ConnectionState.CONNECTED -> {
                active = false
                startStats()
                text = "Connected"
            }

            ConnectionState.DISCONNECTING -> {
                active = true
                stopStats()
                text = "Connect…"
            }

            ConnectionState.CONNECTING -> {
                active = true
                text = "Connect…"
            }

            else -> {
                active = false
                text = "Connect"
            }
        }
        updateUi(active)
        binding.connectState.text = text
    }

    /**
     * The flag image goes to country2 while in progress and to country otherwise.
     */
    private fun updateUi(active: Boolean) {
        binding.vpnInfoRoot.setVisible(!active)
        binding.vpnIngRoot.setVisible(active)
        val node = NodeManager.currentNode
        if (active) {
            NodeManager.setFlagImage(node, binding.country2)
            binding.connectLottie.playAnimation()
        } else {
            NodeManager.setFlagImage(node, binding.country)
            binding.connectLottie.pauseAnimation()
        }
    }

    private fun startVpn() {
        // Buttons and tabs stay disabled until the permission is refused, the connect attempt
        // fails, or the result page step runs in onConnectResult.
        disableButtons()
        activity?.let {
            // A non-null intent means consent is still needed, so flags are refreshed and the
            // contract is launched; null means consent exists and connect runs directly.
            VpnService.prepare(it)?.let {
                refreshCountryIcons()
                requestVpnPermission()
            } ?: connect()
        }
    }

    private fun disableButtons() {
        binding.connectButton.isEnabled = false
        (activity as? MainActivity)?.setTabsEnabled(false)
    }

    private fun enableButtons() {
        binding.connectButton.isEnabled = true
        (activity as? MainActivity)?.setTabsEnabled(true)
    }

    private fun refreshCountryIcons() {
        val node = NodeManager.currentNode
        NodeManager.setFlagImage(node, binding.country)
        NodeManager.setFlagImage(node, binding.country2)
    }

    private fun requestVpnPermission() {
        waitingForPermission = true
        vpnPermissionLauncher.launch(null)
    }

    /**
     * Order matters: buttons are disabled and DISCONNECTING shown before NodeManager disconnects,
     * then the timer decides when to finish. Completion shows DISCONNECTED, slides the barrier
     * back and posts a false result.
     */
    private fun stopVpn() {
        disableButtons()
        setConnectState(ConnectionState.DISCONNECTING)
        NodeManager.disconnect()
        startWatchdog(false) {
            setConnectState(ConnectionState.DISCONNECTED)
            updateUi(false)
            animateBarrierIn()
            postConnectResult(false)

        }
    }

    /**
     * Success is judged by connectionState when the timer completes, not when it was started. On
     * failure the tunnel is torn down, a toast shows and the buttons come back at once.
     * updateUi(false) runs in both branches.
     */
    private fun connect() {
        setConnectState(ConnectionState.CONNECTING)
        NodeManager.connect(lifecycleScope)
        startWatchdog(true) {
            if (connectionState == BaseService.State.Connected) {
                setConnectState(ConnectionState.CONNECTED)
                animateBarrierOut()
                // postConnectResult leads to onConnectResult, which re-enables the buttons; the
                // failure branch re-enables them directly.
                postConnectResult(true)
            } else {
                setConnectState(ConnectionState.DISCONNECTED)
                NodeManager.disconnect()
                ToastUtils.showShort("Connected Failed")
                enableButtons()
            }
            updateUi(false)
        }
    }

    private fun setConnectState(state: ConnectionState) {
        NodeManager.updateState(state)
        // Equal values are not reassigned, so observers do not fire twice, while NodeManager still
        // gets every update; LiveData.setValue must run on the main thread.
        if (viewModel.connectionState.value == state) return
        viewModel.connectionState.value = state
    }

    /**
     * Every call starts a fresh ad load; a loaded ad lands in cachedAd and may be shown when the
     * timer ends.
     */
    private fun startWatchdog(connecting: Boolean, onDone: () -> Unit) {
        AdManager.placement("opwi_kfs")
            .loader()
            .observe(this)
            .setData(object : LoadCallback {
                override fun onLoaded(ad: CachedAd, code: Int) {
                    cachedAd = ad
                }
            })
        connectTimer?.cancel()
        connectTimer = ConnectTimer(connecting, onDone).apply { start() }
    }

    /**
     * Runs 10000 ms in total and ticks every 100 ms.
     */
    private inner class ConnectTimer(
        private val connecting: Boolean,
        private val onDone: () -> Unit,
    ) : CountDownTimer(10000, 1000 / 10) {

        override fun onFinish() {
            // Cleared before the completion step, so a later startWatchdog has nothing left to
            // cancel.
            connectTimer = null
            stopServiceThen(onDone)
        }

        override fun onTick(remaining: Long) {
            val done =
                if (connecting) connectionState == BaseService.State.Connected
                else connectionState == BaseService.State.Stopped

            // Early exit is possible only while 8000..9000 ms remain, i.e. 1 to 2 s after start,
            // once the target state is reached and either an ad is cached or the ad limit is
            // reached. After 2 s it waits for onFinish.
            if (
                remaining in 8000..9000
                && done
                && (cachedAd != null
                        || AdLimiter.isLimitReached())
            ) {
                // cancel stops further ticks and also prevents onFinish, so onDone runs once. For
                // example, if the target state is reached and an ad is cached at 8500 ms
                // remaining, completion comes about 1.5 s after start.
                cancel()
                stopServiceThen(onDone)
            }
        }
    }

    private fun openVpnActivity() {
        activity?.let {
            it.startActivity(Intent(it, VpnActivity::class.java))
        }
    }

    /**
     * Moves the slider by animating its marginStart over 300 ms. Showing the barrier runs from
     * measuredWidth minus toDp(52) down to 0; hiding runs the other way. When the animation ends,
     * the image becomes keys or keys_done.
     */
    private fun animateBarrier(showBarrier: Boolean) {
        binding.barrierStart.setVisible(showBarrier)

        val start = binding.slideRoot.measuredWidth - toDp(52)  // 起点
        val end = 0

        // The animator is reused, so a running animation is stopped and old listeners are removed
        // before new values are set.
        barrierAnimator.removeAllUpdateListeners()
        // cancel runs while the old listeners are still attached, so a running animation's end
        // callback still sets its image before the new run begins.
        barrierAnimator.cancel()
        barrierAnimator.removeAllListeners()
        barrierAnimator.setDuration(300)
        // showBarrier animates from start to 0; otherwise from 0 to start.
        barrierAnimator.setIntValues(
            if (showBarrier) start else end,
            if (showBarrier) end else start
        )
        barrierAnimator.addUpdateListener { animation ->
            val iconLp = (binding.slider.layoutParams as FrameLayout.LayoutParams)
            iconLp.marginStart = animation.animatedValue as Int
            binding.slider.layoutParams = iconLp
        }
        barrierAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                binding.slider.setImageResource(
                    if (showBarrier) R.mipmap.keys // 默认图标
                    else R.mipmap.keys_done
                )     // 完成图标
            }

            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })


        barrierAnimator.start()
    }

    private fun animateBarrierOut() {
        animateBarrier(false)
    }

    private fun animateBarrierIn() {
        animateBarrier(true)
    }

    private fun postConnectResult(connected: Boolean) {
        connectResult.postValue(connected)
    }

    /**
     * After a 300 ms delay, the result page opens only if the page is visible, with "connect" or
     * "disconnect" as the extra; the buttons are re-enabled in every case.
     */
    private fun onConnectResult(connected: Boolean) {
        lifecycleScope.launch {
            delay(300)
            if (isPageVisible()) {
                activity?.let {
                    Intent(it, VpnResultActivity::class.java)
                        .putExtra("result", if (connected) "connect" else "disconnect")
                        .also {
                            startActivity(it)
                        }
                }
            }
            enableButtons()
        }
    }

    /**
     * The cached ad is shown only when one exists and the host activity is an AdHostActivity; its
     * callback clears the ad and then continues. Otherwise onStopped runs at once.
     */
    private fun stopServiceThen(onStopped: () -> Unit) {
        val ad = cachedAd
        val hostActivity = activity as? AdHostActivity<*>

        if (ad != null && hostActivity != null) {
            AdManager.placement("opwi_kfs")
                .presenter()
                .setCallback {
                    cachedAd = null
                    onStopped()
                }
                .setAdData(ad)
                .observe(this)
                .setData(hostActivity)
        } else {
            onStopped()
        }
    }

}
