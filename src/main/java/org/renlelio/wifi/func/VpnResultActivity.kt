/*
 * Shows the outcome of a VPN connect or disconnect, chosen by the "result" intent extra, together
 * with the relevant node's flag and name and an ad for placement "opwi_yrj" in nAdRoot. After a
 * connect it registers as a NodeManager speed listener, so the elapsed time keeps updating. After
 * a disconnect it shows the last elapsed value once.
 */
package org.renlelio.wifi.func

import android.annotation.SuppressLint
import admanager.AdManager
import base.BaseActivity
import app.databinding.ResultAdBindingBase
import helper.ImageFilterHelper
import app.wifi.util.formatDuration
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.openingwifi.networkshield.R

/**
 * VPN 连接结果页：显示连接/断开状态及节点信息，并加载广告。
 */
class VpnResultActivity : BaseActivity<ResultAdBindingBase>(R.layout.activity_vpn_result), NodeManager.SpeedListener {

    private val resultExtra by lazy { intent.getStringExtra("result") }

    private val nodeInfo: NodeInfo
        get() = if (resultExtra == "connect") NodeManager.currentNode else NodeManager.getConnectedNode()

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        super.initViews()
        binding.titleBar.apply {
            ImageFilterHelper.fitTitleBar(this)
            setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(titleBar: TitleBar?) = onBackPressed()
            })
        }
        // An unknown extra leaves the icon and result text as the layout sets them, but the node
        // fields below are still filled.
        when (resultExtra) {
            "connect" -> {
                binding.iconView.setImageResource(R.mipmap.result_succ)
                binding.resultText.text = "Connection Succeed"
                NodeManager.addListener(this)
            }
            "disconnect" -> {
                binding.iconView.setImageResource(R.mipmap.result_dismiss)
                binding.resultText.text = "Disconnected"
                onElapsedChanged(NodeManager.getLastElapsed())
            }
        }
        val node = nodeInfo
        NodeManager.setFlagImage(node, binding.country)
        binding.vpnName.text = node.name
        AdManager.placement("opwi_yrj")
            .container { binding.nAdRoot }
            .setResumeLifecycle(this)
            .useTargetHelper()
            .observe(this)
            .setData(null)
    }

    override fun onElapsedChanged(elapsed: Long) {
        binding.vpnConnectTime.text = formatDuration(elapsed)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called on every path, including the disconnect path where no listener was added.
        NodeManager.removeListener(this)
    }
}
