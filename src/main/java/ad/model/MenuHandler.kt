/*
 * Holds a menu's title, connection flag and VPN flag as observable state, and routes menu clicks
 * by key to the matching network scan, security scan or VPN screen.
 */
package ad.model

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.databinding.BaseObservable
import org.renlelio.wifi.func.NetworkScanActivity
import org.renlelio.wifi.func.SecurityScanActivity
import org.renlelio.wifi.func.VpnActivity

class MenuHandler : BaseObservable() {
    private var title = ""
    private var connected = false
    private var vpnEnabled = false

    val isVpnEnabled: Boolean
        get() = vpnEnabled

    val isConnected: Boolean
        get() = connected

    fun getTitle(): String = title

    /**
     * Nothing happens unless the clicked view's context is an Activity; an unknown key, or "vpn"
     * while vpnEnabled is false, is ignored.
     */
    fun onMenuClick(menu: String, view: View) {
        val activity = view.context as? Activity
        if ("network_test" == menu && activity != null) {
            activity.startActivity(Intent(activity, NetworkScanActivity::class.java))
        } else if ("vpn" == menu && vpnEnabled && activity != null) {
            activity.startActivity(Intent(activity, VpnActivity::class.java))
        } else if ("security" == menu && activity != null) {
            activity.startActivity(Intent(activity, SecurityScanActivity::class.java))
        }
    }

    /**
     * Each setter calls notifyChange, so every bound property of this handler is re-read, not only
     * the one that changed.
     */
    fun setVpnEnabled(vpnEnabled: Boolean) {
        this@MenuHandler.vpnEnabled = vpnEnabled
        notifyChange()
    }

    fun setConnected(connected: Boolean) {
        this@MenuHandler.connected = connected
        notifyChange()
    }

    fun setTitle(title: String) {
        this@MenuHandler.title = title
        notifyChange()
    }
}
