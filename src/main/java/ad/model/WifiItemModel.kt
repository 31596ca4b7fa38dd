/*
 * Describes one Wi-Fi list row for data binding: its SSID, connected and enabled flags, the
 * backing ScanResult, and a corner position string that picks the row background. The connected
 * flag drives the signal icon and its color.
 */
package ad.model

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.wifi.ScanResult
import androidx.databinding.BaseObservable
import app.item.Expandable
import app.wifi.util.getDrawable
import com.openingwifi.networkshield.R

class WifiItemModel :
    Expandable, BaseObservable() {

    private var children: List<Any>? = null

    fun isEnabled(): Boolean {
        return enabled
    }

    private var ssid: String = ""
    private var connected = false
    /**
     * Reading scanResult before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var scanResult: ScanResult
    /**
     * Handled values are "top", "bottom", "single" and "center"; any other string falls back to
     * the center background.
     */
    private var cornerPosition: String = "center"
    private var expanded: Boolean = false
    private var enabled: Boolean = true

    override fun isExpanded(): Boolean = expanded

    override fun setExpanded(expanded: Boolean) {
        this@WifiItemModel.expanded = expanded
    }

    override fun getChildren(): List<Any>? = children

    fun getCornerBackground() = getDrawable(
        when (cornerPosition) {
            "top" -> R.drawable.bg_item_corner_top
            "bottom" -> R.drawable.bg_item_corner_bottom
            "single" -> R.drawable.bg_item_corner_single
            else -> R.drawable.bg_item_corner_center
        }
    )

    fun isConnected() = connected

    /**
     * Example: "single" and "bottom" give true, while "top", "center" or an unknown string give
     * false.
     */
    fun isBottomCorner() = cornerPosition == "single" || cornerPosition == "bottom"

    fun getSignalIcon(): Drawable {
        return if (connected) {
            getDrawable(R.mipmap.wifi2_yes)
        } else {
            getDrawable(R.mipmap.wifi2_black)
        }
    }

    fun getSignalColor(): Int {
        return Color.parseColor(if (connected) "#00BE44" else "#333333")
    }

    fun setConnected(connected: Boolean) {
        // Every setter except setExpanded calls notifyChange, so the signal icon and color getters
        // are re-read after setConnected.
        this@WifiItemModel.connected = connected
        notifyChange()
    }

    fun setCornerPosition(cornerPosition: String) {
        this@WifiItemModel.cornerPosition = cornerPosition
        notifyChange()
    }

    fun setSsid(ssid: String) {
        this@WifiItemModel.ssid = ssid
        notifyChange()
    }

    fun getSsid(): String {
        return ssid
    }

    fun setEnabled(enabled: Boolean) {
        this@WifiItemModel.enabled = enabled
        notifyChange()
    }

    override fun setPosition(position: Int) {}
}
