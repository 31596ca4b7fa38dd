/*
 * Checks the data binding mapper against the app's layouts under Robolectric. Each listed layout
 * must inflate to its generated binding class in app.databinding. The mapper must map the layout's
 * root tag "layout/<name>_0" back to that layout id and return 0 for any other tag. The tests also
 * check which errors the mapper raises for mismatched, missing or unknown tags, and that the wifi
 * card binding updates its rows from a MenuHandler model.
 */
package org.renlelio.wifi

import ad.model.MenuHandler
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.NetworkBinding
import com.openingwifi.networkshield.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {
    /**
     * All inflation in these tests goes through the application wrapped in AppTheme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun everyLayoutInflatesToItsBindingAndItsTagLeadsBack() {
        // Maps each layout to the simple name of its expected binding class. These names differ
        // from the layout names, so this map is the only link between them.
        val layouts = mapOf(
            R.layout.activity_main to "MainBinding", R.layout.activity_network_test to "SettingsBinding",
            R.layout.activity_security to "SpeedTestBinding", R.layout.activity_splash_connect to "ConnectBinding",
            R.layout.activity_splashy to "ProgressCornerBinding", R.layout.activity_test_loading to "ScanBinding",
            R.layout.activity_vpn to "RecyclerBinding", R.layout.activity_vpn_result to "ResultBinding",
            R.layout.dialog_vpn_guide to "KeepSafeDialogBinding", R.layout.dialog_wifi_connect to "WifiPasswordDialogBinding",
            R.layout.fragment_vpn to "VpnConnectBinding", R.layout.fragment_wifi to "RecyclerViewBinding",
            R.layout.item_ad_native to "NativeAdBinding", R.layout.item_node to "WifiTabBinding",
            R.layout.item_node_group to "CardItemBinding", R.layout.item_wifi_card to "NetworkBinding",
            R.layout.item_wifi_group to "TextBinding", R.layout.item_wifi_info to "StatusItemBinding",
        )
        val inflater = LayoutInflater.from(context)
        for ((layout, name) in layouts) {
            // Passes a parent for layout params but does not attach the view to it.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, FrameLayout(context), false)
            assertEquals("app.databinding.$name", binding.javaClass.name)
            // The root tag the mapper expects, e.g. item_wifi_card gives layout/item_wifi_card_0.
            // The tag also serves as the assertion message.
            val tag = "layout/" + context.resources.getResourceEntryName(layout) + "_0"
            assertEquals(tag, layout, DataBinderMapperImpl().getLayoutId(tag))
            // Runs every binding once with no variables set; any exception fails the test.
            binding.executePendingBindings()
        }
        // The suffix _1 matches no layout, so the mapper returns 0.
        assertEquals(0, DataBinderMapperImpl().getLayoutId("layout/item_wifi_card_1"))
        assertEquals(0, DataBinderMapperImpl().getLayoutId(null))
    }

    @Test
    fun wrongMissingOrUnknownTagsAreRefused() {
        val mapper = DataBinderMapperImpl()
        // A view tagged as item_node's root, used below with other layout ids.
        val view = View(context).apply { tag = "layout/item_node_0" }
        // Tag and layout disagree, and the message names both the expected layout and the received
        // tag.
        val e = assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, view, R.layout.item_wifi_card) }
        assertEquals("The tag for item_wifi_card is invalid. Received: layout/item_node_0", e.message)
        // A view with no tag is refused with a RuntimeException.
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, View(context), R.layout.item_node) }
        // For item_title_img the mapper returns null rather than throwing.
        assertNull(mapper.getDataBinder(null, view, R.layout.item_title_img))
        // DataBindingUtil.bind also refuses a tag for an unknown layout.
        assertThrows(IllegalArgumentException::class.java) { DataBindingUtil.bind<ViewDataBinding>(View(context).apply { tag = "layout/x_0" }) }
    }

    @Test
    fun wifiCardKeepsTheVpnRowsSpaceWhileVpnIsOff() {
        val binding = DataBindingUtil.inflate<NetworkBinding>(LayoutInflater.from(context), R.layout.item_wifi_card, null, false)
        // The model is connected, with VPN left off.
        val menu = MenuHandler().apply { setTitle("Home"); setConnected(true) }
        binding.setViewModel(menu)
        binding.executePendingBindings()
        // INVISIBLE rather than GONE, so the VPN row keeps its space.
        assertEquals(View.INVISIBLE, binding.vpnRow.visibility)
        assertEquals(View.VISIBLE, binding.actionRow.visibility)
        assertEquals("Home", binding.titleText.text.toString())
        // A change to the model shows in the views only after executePendingBindings.
        menu.setVpnEnabled(true)
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.vpnRow.visibility)
        assertTrue(binding.vpnRow.hasOnClickListeners())
    }
}
