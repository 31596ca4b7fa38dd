package org.renlelio.wifi.func

import a3.a
import a3.c
import a3.d
import app.ad.CachedAd
import ads.AdManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import base.BaseFragment
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.j_2
import com.blankj.utilcode.util.k_2
import com.blankj.utilcode.util.n_2
import com.openingwifi.networkshield.R
import d.c_2
import databinding.FragmentWifiBinding
import java.lang.reflect.Modifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ad.model.FilterBinder
import ad.model.MenuHandler
import ad.model.ResumeBinder
import ad.model.TitleItemModel
import ad.model.WifiItemModel
import util.EdgeToEdge
import app.wifi.util.WifiConnector

class WifiFragment : BaseFragment<FragmentWifiBinding>(R.layout.fragment_wifi),
    n_2.b_2<k_2.g_2>, k_2.f_2 {

    /**
     * Rows 0 to 2 are fixed headers (filter, wifi card, ad), so the connected group always starts
     * at this index.
     */
    private val headerCount = 3

    private val scanResults = MutableLiveData<List<WifiItemModel>>()
    private val connectedWifi = MutableLiveData<WifiInfo>()

    private val adController: ResumeBinder by lazy { ResumeBinder(this) }
    private val wifiCardController: MenuHandler by lazy { MenuHandler() }
    private val availableGroup = TitleItemModel().apply { title = "Available" }

    @SuppressLint("NotifyDataSetChanged")
    override fun setupViews() {
        super.setupViews()

        registerForActivityResult(c_2()) { result ->
            if (result.b() == -1 && Build.VERSION.SDK_INT >= 30) {
                ToastUtils.r("Connect to wifi successfully!")
                onNetChanged()
            }
        }

        with(binding) {
            EdgeToEdge.addEdgeToEdge(root)

            recyclerView.c().d {
                // Each model type is mapped to its row layout. Interface types go through S, and
                // concrete classes go into the l0 map.
                if (Modifier.isInterface(FilterBinder::class.java.modifiers)) {
                    FilterBinder::class.java.S { R.layout.item_title_img }
                } else {
                    l0()[FilterBinder::class.java] = { R.layout.item_title_img }
                }
                if (Modifier.isInterface(MenuHandler::class.java.modifiers)) {
                    MenuHandler::class.java.S { R.layout.item_wifi_card }
                } else {
                    l0()[MenuHandler::class.java] = { R.layout.item_wifi_card }
                }
                if (Modifier.isInterface(TitleItemModel::class.java.modifiers)) {
                    TitleItemModel::class.java.S { R.layout.item_wifi_group }
                } else {
                    l0()[TitleItemModel::class.java] = { R.layout.item_wifi_group }
                }
                if (Modifier.isInterface(WifiItemModel::class.java.modifiers)) {
                    WifiItemModel::class.java.S { R.layout.item_wifi_info }
                } else {
                    l0()[WifiItemModel::class.java] = { R.layout.item_wifi_info }
                }
                if (Modifier.isInterface(ResumeBinder::class.java.modifiers)) {
                    ResumeBinder::class.java.S { R.layout.item_ad_native }
                } else {
                    l0()[ResumeBinder::class.java] = { R.layout.item_ad_native }
                }

                // This insertion order has to match headerCount and the fixed indices used later:
                // 1 for the wifi card, 2 for the ad.
                this.R(FilterBinder(), 0)
                this.R(wifiCardController, 1)
                this.R(adController, 2)
                q0 {
                    val g = f0() as? WifiItemModel ?: return@q0
                    // Long press on the connected row disconnects it. Other rows connect on click.
                    when {
                        g.isConnected -> itemView.setOnLongClickListener {
                            onDisconnectClicked()
                            true
                        }

                        else -> itemView.setOnClickListener { onWifiClicked(d0<WifiItemModel>()) }
                    }
                }
            }
        }

        scanResults.observe(this) { onScanResults(it) }
        connectedWifi.observe(this) { onConnectionChanged(it) }

        onNetChanged()

        AdManager.slot("opwi_maq")
            .request()
            .owner(this)
            .onLoaded { ad: CachedAd, function: () -> Unit ->
                adController.setPendingTask(ad)
                adController.setResumeCallback(function)
                // Position 2 is the ad row, refreshed once the ad has loaded.
                binding.recyclerView.a().m(2)
            }
            .build().attach(this).load(null)
    }

    fun onPermissionChanged(granted: Boolean) {
        if (!granted) return

        registerNetworkListeners()
    }

    fun setWifiCardEnabled(enabled: Boolean) {
        wifiCardController.setVpnEnabled(enabled)
    }

    override fun a() {
        onNetChanged()
    }

    override fun e(type: k_2.e_2?) {
        onNetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 取消网络监听
        k_2.y(this)
        k_2.u(this)
    }

    override fun accept(u: k_2.g_2?) {
        if (u == null) return

        // Runs off the main thread, so results must go out through postValue.
        lifecycleScope.launch(Dispatchers.IO) {
            val availableWifis = mutableListOf<WifiItemModel>()

            val connectedSsid = connectedWifi.value?.bssid

            // The connected access point is left out by comparing BSSIDs. If nothing remains,
            // nothing is posted and the previous list stays on screen.
            val allResults = u.allResults
                .filter { it.SSID.isNotBlank() && connectedSsid != null && it.BSSID != connectedSsid }
            if (allResults.isEmpty()) return@launch

            allResults.forEachIndexed { index, result ->
                val cornerPosition = when {
                    allResults.size == 1 -> "single"
                    index == 0 -> "top"
                    index == allResults.lastIndex -> "bottom"
                    else -> "center"
                }

                val g = WifiItemModel().apply {
                    ssid = result.SSID
                    this.cornerPosition = cornerPosition
                    scanResult = result
                    enabled = WifiConnector.isSecured(result)
                }

                availableWifis.add(g)
            }

            scanResults.postValue(availableWifis)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onNetChanged() {
        j_2.G("TOOL_WIFI", "onNetChanged")
        connectedWifi.postValue(WifiConnector.currentConnectionInfo())
    }

    private fun onConnectionChanged(info: WifiInfo?) {
        // The info is used only when k_2.s() is true. Otherwise the card and group are updated as
        // disconnected.
        val connectedInfo = if (k_2.s()) info else null
        // 更新wifi卡片
        (binding.recyclerView.a().c0().getOrNull(1) as? MenuHandler)?.let {
            it.connected = connectedInfo != null
            // WifiInfo reports a UTF-8 SSID wrapped in quotes, so "\"Home\"" is shown as Home.
            it.title = connectedInfo?.ssid?.replace("\"", "") ?: ""
        }
        // 更新已连接条目
        updateConnectionGroup(connectedInfo)
    }

    private fun updateConnectionGroup(info: WifiInfo?) {
        val adapter = binding.recyclerView.a()
        if (info != null) {
            // Indices 3 and 4 hold the "Connected" title and its row. Removing at headerCount
            // twice drops both, because the first removal shifts the row down to 3.
            if (adapter.b0() > headerCount) {
                adapter.y0(headerCount)
                adapter.y0(headerCount)
            }

            val connected = TitleItemModel().apply {
                title = "Connected"
            }

            adapter.R(connected, headerCount)

            val connectedWifi = WifiItemModel().also {
                it.ssid = info.ssid.replace("\"", "")
                it.cornerPosition = "single"
                it.connected = true
            }

            adapter.R(connectedWifi, headerCount + 1)
        } else {
            if (adapter.b0() > headerCount) {
                adapter.y0(headerCount)
                adapter.y0(headerCount)
            }
        }
    }

    private fun onScanResults(list: List<WifiItemModel>) {
        binding.recyclerView.a().A0(listOf(buildGroup(list)))
    }

    private fun onWifiClicked(g: WifiItemModel) {
        //已连接，不进行处理
        if (g.isConnected) return

        activity?.let {
            //加密网络，输入密码
            if (WifiConnector.isSecured(g.scanResult)) {
                z8.f_2.a_2(it)
                    .g(true)
                    .b(
                        WifiConnectPopupView(g, requireActivity() as BaseActivity, object : WifiConnectPopupView.ConnectCallback {
                            override fun onConnect(scanResult: ScanResult, wifiPassword: String) {
                                //尝试连接
                                connectWithPassword(it, g.scanResult, wifiPassword)
                            }
                        }),
                    ).Z()

                return
            }

            //开放网络直接连接
            connectWithPassword(it, g.scanResult, "")
        }
    }

    private fun onDisconnectClicked() = requireOverlayPermission {
        z8.f_2.a_2(requireActivity())
            .g(true)
            .c(true)
            .a(
                "Tips", "Disconnect wifi?",
                "cancel", "disconnect",
                { WifiConnector.disconnectNetwork(requireContext()) { showDisconnectResult(it) } },
                { },
                false, 0,
            ).Z()
    }

    private fun showDisconnectResult(success: Boolean) {
        ToastUtils.r("Disconnect ${if (success) "Success" else "Fail!"}")
    }

    private fun showOverlayPermissionDialog(onGranted: () -> Unit) {
        androidx.appcompat.app.a_2.a_3(requireContext())
            .f("We need float dialog permission on your mobile system")
            .i("confirm") { dialog, _ ->
                dialog?.dismiss()
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                    data = Uri.parse("package:${requireContext().packageName}")
                }
                startActivity(intent)
            }
            .g(
                "cancel",
                { dialog, _ ->
                    dialog?.dismiss()
                    onGranted()
                },
            )
            .l()
    }

    private fun requireOverlayPermission(onGranted: () -> Unit) {
        val context = requireContext()
        if (WifiConnector.hasOverlayPermission(context)) {
            onGranted()
        } else {
            showOverlayPermissionDialog(onGranted)
        }
    }

    private fun connectWithPassword(context: Context, result: ScanResult, password: String) {
        if (!WifiConnector.hasOverlayPermission(context)) {
            showOverlayPermissionDialog {
                doConnect(context, result, password)
            }
        } else {
            doConnect(context, result, password)
        }
    }

    private fun doConnect(context: Context, result: ScanResult, password: String) {
        val request = WifiConnector.WifiRequest(
            context,
            result,
            password,
        )
        val callback = object : WifiConnector.ResultCallback {
            override fun onResult(z: Boolean, reason: String) {
                ToastUtils.r(reason)
            }
        }
        WifiConnector.connect(request, callback)
    }

    @SuppressLint("MissingPermission")
    private fun registerNetworkListeners() {
        // y and u are also called in onDestroyView. Each runs just before t and h, so a repeated
        // grant does not stack listeners.
        k_2.y(this)
        k_2.t(this)
        k_2.u(this)
        k_2.h(this)
    }

    /**
     * The same group object is reused on every scan, and its children are replaced.
     */
    private fun buildGroup(list: List<WifiItemModel>) = availableGroup.also { it.children = list }
}
