/*
 * Shows a Wi-Fi screen as one recycler list with three fixed headers (a filter row, a Wi-Fi card
 * and a native ad slot), then an optional "Connected" title with the connected network, then one
 * "Available" group of scanned networks. Network status callbacks and Wi-Fi scan results feed two
 * LiveData values, and observers on them update the card, the connected section and the available
 * group. Scan results become item models on the IO dispatcher and are posted back to the main
 * thread. Tapping a network asks for a password when it is secured, checks the overlay permission
 * and connects through WifiConnector. Long-pressing the connected row offers to disconnect.
 */
package org.renlelio.wifi.func

import app.ad.CachedAd
import admanager.AdManager
import android.annotation.SuppressLint
import android.app.Activity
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
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.openingwifi.networkshield.R
import androidx.activity.result.contract.ActivityResultContracts
import app.databinding.RecyclerViewBindingBase
import java.lang.reflect.Modifier
import app.recyclerutil.findItemAdapter
import recycler.linear
import recycler.setup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ad.model.FilterBinder
import ad.model.MenuHandler
import ad.model.ResumeBinder
import ad.model.TitleItemModel
import ad.model.WifiItemModel
import util.EdgeToEdge
import app.wifi.util.WifiConnector
import app.popup.PopupBuilder

/**
 * Serves as both the scan-result consumer (accept) and the network status listener, so this same
 * instance is the one registered with NetworkUtils and later removed from it.
 */
class WifiFragment : BaseFragment<RecyclerViewBindingBase>(R.layout.fragment_wifi),
    Utils.Consumer<NetworkUtils.WifiScanResults>, NetworkUtils.OnNetworkStatusChangedListener {

    /**
     * Count of the fixed headers added at positions 0, 1 and 2 in setupViews; the connected title
     * and item are inserted at this index and the next one.
     */
    private val headerCount = 3

    /**
     * Posted from the IO coroutine in accept and observed on the main thread, where it replaces
     * the available group's children.
     */
    private val scanResults = MutableLiveData<List<WifiItemModel>>()
    /**
     * Latest connection info; accept also reads it to leave the connected BSSID out of the
     * available list.
     */
    private val connectedWifi = MutableLiveData<WifiInfo>()

    private val adController: ResumeBinder by lazy { ResumeBinder(this) }
    private val wifiCardController: MenuHandler by lazy { MenuHandler() }
    /**
     * One group model reused across scans; buildGroup only swaps its children.
     */
    private val availableGroup = TitleItemModel().apply { setTitle("Available") }

    @SuppressLint("NotifyDataSetChanged")
    override fun setupViews() {
        super.setupViews()

        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ToastUtils.showShort("Connect to wifi successfully!")
                // On Android 11 and above, an OK result rereads the connection info after the
                // toast.
                onNetChanged()
            }
        }

        with(binding) {
            EdgeToEdge.addEdgeToEdge(root)

            recyclerView.linear().setup {
                // Each model type is mapped to its row layout. Interface types go through
                // addInterfaceType, and concrete classes go into the getTypeLayouts map.
                if (Modifier.isInterface(FilterBinder::class.java.modifiers)) {
                    addInterfaceType(FilterBinder::class.java) { R.layout.item_title_img }
                } else {
                    getTypeLayouts()[FilterBinder::class.java] = { R.layout.item_title_img }
                }
                if (Modifier.isInterface(MenuHandler::class.java.modifiers)) {
                    addInterfaceType(MenuHandler::class.java) { R.layout.item_wifi_card }
                } else {
                    getTypeLayouts()[MenuHandler::class.java] = { R.layout.item_wifi_card }
                }
                if (Modifier.isInterface(TitleItemModel::class.java.modifiers)) {
                    addInterfaceType(TitleItemModel::class.java) { R.layout.item_wifi_group }
                } else {
                    getTypeLayouts()[TitleItemModel::class.java] = { R.layout.item_wifi_group }
                }
                if (Modifier.isInterface(WifiItemModel::class.java.modifiers)) {
                    addInterfaceType(WifiItemModel::class.java) { R.layout.item_wifi_info }
                } else {
                    getTypeLayouts()[WifiItemModel::class.java] = { R.layout.item_wifi_info }
                }
                if (Modifier.isInterface(ResumeBinder::class.java.modifiers)) {
                    addInterfaceType(ResumeBinder::class.java) { R.layout.item_ad_native }
                } else {
                    getTypeLayouts()[ResumeBinder::class.java] = { R.layout.item_ad_native }
                }

                // These header positions match headerCount; onConnectionChanged looks up position
                // 1 as the card, and the ad load action refreshes position 2.
                addHeader(FilterBinder(), 0)
                addHeader(wifiCardController, 1)
                addHeader(adController, 2)
                onBind {
                    // Only Wi-Fi rows get handlers: the connected row gets a long-press that
                    // offers to disconnect, and every other row gets a tap that connects.
                    val item = getModel<Any?>() as? WifiItemModel ?: return@onBind
                    when {
                        item.isConnected() -> itemView.setOnLongClickListener {
                            onDisconnectClicked()
                            true
                        }

                        else -> itemView.setOnClickListener { onWifiClicked(getModel<WifiItemModel>()) }
                    }
                }
            }
        }

        scanResults.observe(this) { onScanResults(it) }
        connectedWifi.observe(this) { onConnectionChanged(it) }

        // Reads the connection info once at start, so the card and connected section are filled
        // before any listener fires.
        onNetChanged()

        AdManager.placement("opwi_maq")
            .helper()
            .setResumeLifecycle(this)
            .setLoadAction { ad: CachedAd, function: () -> Unit ->
                adController.setPendingAd(ad)
                adController.resumeCallback = function
                // The ad and its resume callback are stored in the ad header model first, so
                // rebinding position 2 can show them.
                findItemAdapter(binding.recyclerView).notifyItemChanged(2)
            }
            .buildDefaultHelper().observe(this).setData(null)
    }

    fun onPermissionChanged(granted: Boolean) {
        // A denied grant returns early, so listeners stay unregistered until a later call passes
        // true.
        if (!granted) return

        registerNetworkListeners()
    }

    fun setWifiCardEnabled(enabled: Boolean) {
        wifiCardController.setVpnEnabled(enabled)
    }

    /**
     * Every status change, whatever the network type, just rereads the connection info.
     */
    override fun onDisconnected() {
        onNetChanged()
    }

    override fun onConnected(type: NetworkUtils.NetworkType?) {
        onNetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 取消网络监听
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        // Both listeners are removed here because their callbacks end up touching binding.
        NetworkUtils.removeOnWifiChangedConsumer(this)
    }

    override fun accept(results: NetworkUtils.WifiScanResults?) {
        // Null results are ignored.
        if (results == null) return

        lifecycleScope.launch(Dispatchers.IO) {
            val availableWifis = mutableListOf<WifiItemModel>()

            val connectedBssid = connectedWifi.value?.bssid

            val allResults = results.allResults
                .filter { it.SSID.isNotBlank() && it.BSSID != connectedBssid }
            // When nothing is left after filtering, nothing is posted, so the available group
            // keeps its previous children rather than being emptied.
            if (allResults.isEmpty()) return@launch

            allResults.forEachIndexed { index, result ->
                val cornerPosition = when {
                    allResults.size == 1 -> "single"
                    index == 0 -> "top"
                    index == allResults.lastIndex -> "bottom"
                    else -> "center"
                }

                val item = WifiItemModel().apply {
                    setSsid(result.SSID)
                    setCornerPosition(cornerPosition)
                    scanResult = result
                    // The enabled flag mirrors whether the network is secured.
                    setEnabled(WifiConnector.isSecured(result))
                }

                availableWifis.add(item)
            }

            scanResults.postValue(availableWifis)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onNetChanged() {
        LogUtils.dTag("TOOL_WIFI", "onNetChanged")
        // postValue lets this run from any thread; the observer then calls onConnectionChanged on
        // the main thread.
        connectedWifi.postValue(WifiConnector.currentConnectionInfo())
    }

    private fun onConnectionChanged(info: WifiInfo?) {
        // The info is used only while Wi-Fi is connected. Otherwise the card and group are
        // updated as disconnected.
        val connectedInfo = if (NetworkUtils.isWifiConnected()) info else null
        // 更新wifi卡片
        (findItemAdapter(binding.recyclerView).headers.getOrNull(1) as? MenuHandler)?.let {
            it.setConnected(connectedInfo != null)
            // Quotes around the SSID are stripped, so "\"Home\"" becomes Home; a disconnected
            // state gives an empty title.
            it.setTitle(connectedInfo?.ssid?.replace("\"", "") ?: "")
        }
        // 更新已连接条目
        updateConnectionGroup(connectedInfo)
    }

    /**
     * Rebuilds the connected section after the fixed headers: the title goes at index 3 and the
     * network row at index 4, or both are removed when there is no connection.
     */
    private fun updateConnectionGroup(info: WifiInfo?) {
        val adapter = findItemAdapter(binding.recyclerView)
        if (info != null) {
            // An offset above headerCount means the connected pair is present. Removing at the
            // same index twice drops the title first, then the item that shifts into its place, so
            // the pair is never added a second time.
            if (adapter.offset > headerCount) {
                adapter.removeHeaderAt(headerCount)
                adapter.removeHeaderAt(headerCount)
            }

            val connected = TitleItemModel().apply {
                setTitle("Connected")
            }

            adapter.addHeader(connected, headerCount)

            val connectedItem = WifiItemModel().also {
                it.setSsid(info.ssid.replace("\"", ""))
                it.setCornerPosition("single")
                it.setConnected(true)
            }

            adapter.addHeader(connectedItem, headerCount + 1)
        } else {
            if (adapter.offset > headerCount) {
                adapter.removeHeaderAt(headerCount)
                adapter.removeHeaderAt(headerCount)
            }
        }
    }

    private fun onScanResults(list: List<WifiItemModel>) {
        // The whole body of the list is replaced with the single available group, while the
        // headers are left untouched.
        findItemAdapter(binding.recyclerView).setModels(listOf(buildGroup(list)))
    }

    private fun onWifiClicked(wifi: WifiItemModel) {
        //已连接，不进行处理
        if (wifi.isConnected()) return

        // A secured network opens a password popup whose callback connects. An open network
        // connects at once with an empty password.
        activity?.let {
            //加密网络，输入密码
            if (WifiConnector.isSecured(wifi.scanResult)) {
                PopupBuilder.Builder(it)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        WifiConnectPopupView(wifi, requireActivity() as BaseActivity<*>, object : WifiConnectPopupView.ConnectCallback {
                            override fun onConnect(scanResult: ScanResult, wifiPassword: String) {
                                //尝试连接
                                connectWithPassword(it, wifi.scanResult, wifiPassword)
                            }
                        }),
                    ).show()

                // Returning here stops a secured network from also being tried with an empty
                // password.
                return
            }

            //开放网络直接连接
            connectWithPassword(it, wifi.scanResult, "")
        }
    }

    /**
     * The confirm dialog opens only after the overlay permission check; choosing disconnect
     * reports its outcome through a toast.
     */
    private fun onDisconnectClicked() = requireOverlayPermission {
        PopupBuilder.Builder(requireActivity())
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(true)
            .asConfirm(
                "Tips", "Disconnect wifi?",
                "cancel", "disconnect",
                { WifiConnector.disconnectNetwork(requireContext()) { showDisconnectResult(it) } },
                { },
                false, 0,
            ).show()
    }

    private fun showDisconnectResult(success: Boolean) {
        ToastUtils.showShort("Disconnect ${if (success) "Success" else "Fail!"}")
    }

    /**
     * Confirm opens the system overlay settings for this package and does not run onGranted. Only
     * cancel runs onGranted, so after confirm the user has to start the action again.
     */
    private fun showOverlayPermissionDialog(onGranted: () -> Unit) {
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setMessage("We need float dialog permission on your mobile system")
            .setPositiveButton("confirm") { dialog, _ ->
                dialog?.dismiss()
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                    data = Uri.parse("package:${requireContext().packageName}")
                }
                startActivity(intent)
            }
            .setNegativeButton(
                "cancel",
                { dialog, _ ->
                    dialog?.dismiss()
                    onGranted()
                },
            )
            .show()
    }

    private fun requireOverlayPermission(onGranted: () -> Unit) {
        val context = requireContext()
        // Runs the action at once when the permission is already held.
        if (WifiConnector.hasOverlayPermission(context)) {
            onGranted()
        } else {
            showOverlayPermissionDialog(onGranted)
        }
    }

    private fun connectWithPassword(context: Context, result: ScanResult, password: String) {
        // Uses the same overlay gate as requireOverlayPermission, with the connect call as the
        // action.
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
            override fun onResult(success: Boolean, reason: String) {
                // The reason is shown as a toast whether the connection succeeds or fails.
                ToastUtils.showShort(reason)
            }
        }
        WifiConnector.connect(request, callback)
    }

    @SuppressLint("MissingPermission")
    private fun registerNetworkListeners() {
        // Both are also removed in onDestroyView. Each is removed just before it is added, so a
        // repeated grant does not stack listeners.
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        NetworkUtils.registerNetworkStatusChangedListener(this)
        NetworkUtils.removeOnWifiChangedConsumer(this)
        NetworkUtils.addOnWifiChangedConsumer(this)
    }

    /**
     * Changes and returns the shared availableGroup instance instead of building a new group each
     * time.
     */
    private fun buildGroup(list: List<WifiItemModel>) = availableGroup.also { it.setChildren(list) }
}
