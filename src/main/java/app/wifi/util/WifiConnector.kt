/*
 * Connects to, disconnects from and inspects Wi-Fi networks, choosing between the legacy
 * WifiConfiguration path and the Android 10+ network suggestion API. On Android 10 and later,
 * connect and disconnectNetwork use suggestions unless overlay permission is granted; otherwise
 * connectTo adds and enables a configuration and, on Android 10+, falls back to a suggestion if
 * that fails. getCipherType derives the security type from the scan result's capability text and
 * it drives both the configuration and the suggestion passphrase. The object keeps the last
 * accepted suggestion in lastSuggest, so later adds replace it and disconnects withdraw it.
 */
package app.wifi.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils

object WifiConnector {
    /**
     * Set only by a successful addSuggest; held in memory alone, so after a process restart
     * removeSuggest passes an empty list.
     */
    private var lastSuggest: WifiNetworkSuggestion? = null

    /**
     * The context supplies system services, the scan result supplies SSID, BSSID and capabilities,
     * and the password is not used for open networks.
     */
    class WifiRequest(val context: Context, val scanResult: ScanResult, val password: String)

    /**
     * Each connect call reports once, synchronously, from whichever of connectTo or addSuggest
     * ends it.
     */
    interface ResultCallback {
        fun onResult(success: Boolean, message: String)
    }

    // WiFi加密类型枚举
    private enum class CipherType {
        WIFI_CIPHER_WEP,
        WIFI_CIPHER_WPA,
        WIFI_CIPHER_WPA3,
        WIFI_CIPHER_NO_PASS
    }

    private val receiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Logs every delivery, whatever its action.
            LogUtils.dTag("TOOL_WIFI","ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION")
            if (intent.action.equals(WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION)) {
            }
        }
    }

    // 连接WiFi
    fun connect(request: WifiRequest, callback: ResultCallback) {
        // Example: Android 11 without overlay permission goes straight to addSuggest; Android 9
        // always reaches connectTo because hasOverlayPermission returns true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !hasOverlayPermission(request.context)) {
            addSuggest(request, callback)
            return
        }
        connectTo(request, callback)
    }


    // 断开当前WiFi连接
    fun disconnectNetwork(context: Context, action: (Boolean) -> Unit) {
        // Same gate as connect, so a network joined through a suggestion is dropped by withdrawing
        // that suggestion instead of calling disconnect.
        if (!hasOverlayPermission(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            removeSuggest(context, action)
            return
        }
        disconnectDirectly(context, action)
    }

    @SuppressLint("WifiManagerLeak")
    fun currentConnectionInfo(): WifiInfo? {
        val wifiManager =
            Utils.getApp().getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.connectionInfo
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getMacAddress(ip: String): String {
        // A blank argument, whitespace only included, is replaced by the result of
        // IpAddressUtils.getIpAddress before the MAC lookup.
        return network.MacAddressUtils.getMacAddressFromIp(if (ip.isBlank()) network.IpAddressUtils.getIpAddress() else ip)
    }


    // 检查悬浮窗权限（Android 10 及以上）
    fun hasOverlayPermission(context: Context): Boolean {
        // Below Android 10 there is no suggestion path, so this reports true and callers take the
        // direct path.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Settings.canDrawOverlays(context)
        } else {
            true
        }
    }

    // 注册广播接收器
    fun registerReceiver(context: Application) {
        // Registered only where suggestions are used; passing the Application keeps the
        // registration alive beyond any one screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.registerReceiver(
                receiver,
                IntentFilter(
                    WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION
                )
            )
        }
    }

    // 检查是否为加密WiFi
    fun isSecured(scanResult: ScanResult): Boolean {
        // Example: "[ESS]" maps to NO_PASS and returns false; "[WEP]" or "[RSN-SAE-CCMP]" return
        // true.
        val capabilities = scanResult.capabilities
        val cipherType = getCipherType(capabilities)
        return cipherType != CipherType.WIFI_CIPHER_NO_PASS
    }


    private fun disconnectDirectly(context: Context, callback: (Boolean) -> Unit) {
        val wifi = context.getSystemService(WifiManager::class.java)
        // A missing manager and a false from disconnect both report failure through the same
        // callback.
        callback.invoke(wifi != null && wifi.disconnect())
    }

    @SuppressLint("WrongConstant")
    fun isLocationEnabled(context: Context): Boolean {
        // Without fine location permission this reports false even when GPS is on; only the GPS
        // provider is checked.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false
        }
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun removeSuggest(context: Context, callback: (Boolean) -> Unit) {
        val wifiManager = context.getSystemService(WifiManager::class.java)
        if (wifiManager == null) {
            callback.invoke(false)
            return
        }
        // The suggestion to remove is the one this object added; without one, all of the app's
        // suggestions are removed.
        val curWifi = currentConnectionInfo()
        // With no connection info the removal is skipped and failure is reported.
        if (curWifi == null) {
            callback.invoke(false)
            return
        }
        // The callback runs only inside this check; the only caller, disconnectNetwork, reaches
        // here on Android 10+ alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            callback.invoke(
                wifiManager.removeNetworkSuggestions(
                    listOfNotNull(
                        lastSuggest
                    )
                ) == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS
            )
        }
    }
    private fun connectTo(request: WifiRequest, callback: ResultCallback) {
        val wifiManager =
            request.context.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // 获取加密类型
        val cipherType = getCipherType(request.scanResult.capabilities)
        // -1 means the system refused the configuration, so enabling is skipped.
        val netId = wifiManager.addNetwork(buildWiFiConfiguration(request, cipherType))
        var enabled = false
        if (netId != -1) {
            // Passing true disables the other configured networks so this one is tried; reconnect
            // follows only when enabling succeeded.
            enabled = wifiManager.enableNetwork(netId, true)
            if (enabled) {
                wifiManager.reconnect()
            }
        }
        // Success means the network was enabled, not joined; on Android 10+ any failure falls back
        // to a suggestion, whose result is the one reported.
        if (enabled) {
            callback.onResult(
                true,
                "Connect wifi \"${request.scanResult.SSID}\" successfully!"
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            addSuggest(request, callback)
        } else {
            callback.onResult(false, "Fail to connect to \"${request.scanResult.SSID}\"")
        }
    }

    /**
     * An open network gets no passphrase, SAE a WPA3 one, any other a WPA2 one. Success means the
     * system accepted the suggestion, not that it joined.
     */
    private fun addSuggest(request: WifiRequest, callback: ResultCallback) {
        val networkSuggestion = WifiNetworkSuggestion.Builder()
            .setSsid(request.scanResult.SSID)
            .apply {
                // Same classification as connectTo, so WEP lands in the else branch and gets a
                // WPA2 passphrase.
                when (getCipherType(request.scanResult.capabilities)) {
                    CipherType.WIFI_CIPHER_NO_PASS -> {}
                    CipherType.WIFI_CIPHER_WPA3 -> setWpa3Passphrase(request.password)
                    else -> setWpa2Passphrase(request.password)
                }
            }
            .setIsAppInteractionRequired(true)
            .build()

        val suggestions = listOf(networkSuggestion)
        val wifiManager = request.context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager

        // Withdrawing the previous suggestion first keeps at most one from this object registered;
        // its status is only logged, so a failed removal does not stop the add.
        val previous = lastSuggest
        if (previous != null) {
            val status = wifiManager.removeNetworkSuggestions(listOf(previous))
            LogUtils.dTag("TOOL_WIFI","wifi remove="+status)
        }

        var status: Int = wifiManager.addNetworkSuggestions(suggestions)
        // A duplicate means an equal suggestion is already registered, so it is removed and added
        // once more; a second failure is reported as is.
        if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_DUPLICATE) {
            // 处理重复提议的错误
            val removeStatus = wifiManager.removeNetworkSuggestions(suggestions)
            LogUtils.dTag("TOOL_WIFI","wifi remove="+removeStatus)
            status = wifiManager.addNetworkSuggestions(suggestions)
        }

        // lastSuggest changes only here; after a failed add it still holds the previous
        // suggestion.
        if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
            // 建议添加成功
            lastSuggest = networkSuggestion

            LogUtils.dTag("TOOL_WIFI","wifi added")

            callback.onResult(true, "Add network suggestion successfully!");
        } else {
            // 建议添加失败
            callback.onResult(false, "Fail to add network suggestion!");
        }
    }

    // 获取加密类型
    private fun getCipherType(capabilities: String): CipherType {
        // Matching ignores case and runs WEP, then WPA, then SAE, so "[WPA2-PSK+SAE-CCMP]" yields
        // WPA while "[RSN-SAE-CCMP]" yields WPA3.
        return if (capabilities.contains("WEP", ignoreCase = true)) {
            CipherType.WIFI_CIPHER_WEP
        } else if (capabilities.contains("WPA", ignoreCase = true)) {
            CipherType.WIFI_CIPHER_WPA
        } else if (capabilities.contains("SAE", ignoreCase = true)) {
            CipherType.WIFI_CIPHER_WPA3
        } else {
            CipherType.WIFI_CIPHER_NO_PASS
        }
    }

    // 构建WiFi配置
    private fun buildWiFiConfiguration(request: WifiRequest, cipherType: CipherType): WifiConfiguration {
        // The bit sets are cleared so only the flags chosen below are set for the detected type.
        val config = WifiConfiguration()
        config.allowedAuthAlgorithms.clear()
        config.allowedGroupCiphers.clear()
        config.allowedKeyManagement.clear()
        config.allowedPairwiseCiphers.clear()
        config.allowedProtocols.clear()

        // 设置基本参数
        config.SSID = "\"${request.scanResult.SSID}\""
        // The SSID is wrapped in double quotes as WifiConfiguration expects, and the BSSID ties
        // the configuration to the scanned access point.
        config.BSSID = request.scanResult.BSSID

        // 根据加密类型设置安全参数
        when (cipherType) {
            CipherType.WIFI_CIPHER_NO_PASS -> {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            }

            CipherType.WIFI_CIPHER_WEP -> {
                config.hiddenSSID = true
                // A quoted key is read as ASCII text; the WPA and WPA3 branches quote the
                // passphrase the same way.
                config.wepKeys[0] = "\"${request.password}\""
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                config.wepTxKeyIndex = 0
            }

            CipherType.WIFI_CIPHER_WPA -> {
                config.preSharedKey = "\"${request.password}\""
                config.hiddenSSID = true
                // TKIP and CCMP are both allowed for group and pairwise ciphers, so a network
                // using either one matches.
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                config.status = WifiConfiguration.Status.ENABLED
            }

            // Same as the WPA branch except the auth algorithm and SAE key management.
            CipherType.WIFI_CIPHER_WPA3 -> {
                config.preSharedKey = "\"${request.password}\""
                config.hiddenSSID = true

                // 根据Android版本设置不同的认证算法
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Android 11+ (API 30+) 使用 SAE 认证算法
                    config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SAE)
                } else {
                    // 对于低于API 30的版本，使用通用认证算法 OPEN (值为0)
                    config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                }

                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.SAE)
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                config.status = WifiConfiguration.Status.ENABLED
            }
        }

        return config
    }
}
