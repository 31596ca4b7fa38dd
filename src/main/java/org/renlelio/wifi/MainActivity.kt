/*
 * Hosts a two-page tab screen around a view pager that starts with only the Wi‑Fi page. The VPN
 * page, and the tab icon that opens it, are added once the guide check reports true. Swiping is
 * disabled, so pages change only through selectTab, which moves the pager and swaps each tab icon
 * between the normal and checked lists by index. Permissions are requested in initViews and again
 * on every onRestart. Each result is forwarded to the Wi‑Fi page and, when location services are
 * on, also triggers a one-shot GPS fix on the main looper.
 */
package org.renlelio.wifi

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import base.BaseActivity
import com.openingwifi.networkshield.R
import app.databinding.AbstractMainBinding
import org.renlelio.wifi.func.GuideConfig
import org.renlelio.wifi.func.NodeManager
import org.renlelio.wifi.func.VpnFragment
import org.renlelio.wifi.func.VpnGuidePopupView
import org.renlelio.wifi.func.WifiFragment
import com.drake.channel.sendEvent
import app.wifi.util.WifiConnector

class MainActivity : BaseActivity<AbstractMainBinding>(R.layout.activity_main) {
    /**
     * Requested together on each call to requestLocationPermissions. The callback gets a
     * permission string, and only the literal "all" is passed on as granted.
     */
    private val permissions = arrayListOf(
        Manifest.permission.CHANGE_NETWORK_STATE,
        Manifest.permission.CHANGE_WIFI_STATE,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Index 0 always holds the Wi‑Fi page, and the VPN page is appended at index 1 only after the
     * guide check passes. The pager adapter reads this list directly.
     */
    private val fragments = mutableListOf<Fragment>(WifiFragment())
    /**
     * Indexed in parallel with checkedIcons and tabImageViews: position 0 is Wi‑Fi and position 1
     * is VPN.
     */
    private val normalIcons = arrayListOf(R.mipmap.wifi, R.mipmap.vpn)
    private val checkedIcons = arrayListOf(R.mipmap.wifi_checked, R.mipmap.vpn_checked)
    /**
     * Built lazily, so binding is first touched here when selectTab runs.
     */
    private val tabImageViews by lazy { arrayListOf(binding.wifiTabIcon, binding.vpnTabIcon) }

    private fun requestLocationPermissions() {
        requestPermissionsWithCallback(permissions, object : BaseActivity.PermissionCallback {
            @SuppressLint("MissingPermission", "WrongConstant")
            override fun onPermissionResult(permission: String, isGranted: Boolean) {
                // as? yields null instead of throwing if page 0 is not a WifiFragment, and the ?.
                // call then does nothing.
                val wifiFragment = fragments[0] as? WifiFragment
                // A single permission name passes false here; only a result equal to "all" counts
                // as granted.
                wifiFragment?.onPermissionChanged(permission == "all")

                // Request location updates
                val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // When location services are off, this callback ends after notifying the page.
                if (WifiConnector.isLocationEnabled(this@MainActivity)) {
                    locationManager.requestSingleUpdate(
                        LocationManager.GPS_PROVIDER,
                        { location -> onLocationUpdate(location) },
                        Looper.getMainLooper()
                    )
                }
            }

            private fun onLocationUpdate(location: Location) {

            }
        })
    }

    override fun initViews() {
        super.initViews()

        binding.viewPager.apply {
            // Taken from the list size at this moment, which is 1 because the VPN page has not
            // been added yet.
            offscreenPageLimit = fragments.size
            isUserInputEnabled = false
            adapter = object : FragmentStateAdapter(this@MainActivity) {
                override fun getItemCount(): Int = fragments.size
                // Returns the stored instance, so each page is the object held in fragments and
                // not a new one.
                override fun createFragment(position: Int): Fragment = fragments[position]
            }
        }

        binding.wifiTabIcon.setOnClickListener {
            selectTab(0)
        }
        // The popup callback switches to the VPN tab and sends the current node as an event under
        // "tag_change_node_connect".
        VpnGuidePopupView.show(this) {
            selectTab(1)
            sendEvent(
                NodeManager.currentNode,
                "tag_change_node_connect"
            )
        }
        // The VPN tab icon is made visible and clickable only in this branch, together with adding
        // the second page.
        GuideConfig.checkGuideStatus { result ->
            if (result) {
                val wifiFragment = fragments.getOrNull(0) as? WifiFragment
                wifiFragment?.setWifiCardEnabled(result)
                binding.vpnTabIcon.apply {
                    setVisibility(View.VISIBLE)
                    setOnClickListener { selectTab(1) }
                }
                fragments.add(VpnFragment())
                // Tells the adapter that position 1 now exists, so it creates the VpnFragment
                // page.
                binding.viewPager.adapter?.notifyItemInserted(1)
            }
        }
        requestLocationPermissions()


    }

    fun selectTab(index: Int) {
        // Returns early when the page is already current, so tapping the Wi‑Fi tab while on page 0
        // changes nothing.
        if (binding.viewPager.currentItem == index) return

        binding.viewPager.currentItem = index
        // For example, index 1 gives the Wi‑Fi view normalIcons[0] and the VPN view
        // checkedIcons[1].
        tabImageViews.forEachIndexed { i, view ->
            view.setImageResource(if (i == index) checkedIcons[i] else normalIcons[i])
        }
    }

    /**
     * Both tab icons are switched together, so neither tab can change pages while they are
     * disabled.
     */
    fun setTabsEnabled(enabled: Boolean) {
        binding.apply {
            vpnTabIcon.isEnabled = enabled
            wifiTabIcon.isEnabled = enabled
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Repeats the permission request each time the activity returns from being stopped, so the
        // Wi‑Fi page sees any changed grants.
        requestLocationPermissions()
    }
}
