/*
 * Maps layout resource ids and root-view tags to binding classes for eighteen layouts. A layout id
 * is first translated to a small internal number through INTERNAL_LAYOUT_ID_LOOKUP. The root
 * view's tag must then equal the expected "layout/<name>_0" string before the matching binding is
 * constructed. getLayoutId runs the other way, from tag to layout id, and convertBrIdToString
 * names the two bindable ids. Layouts not listed here yield null or 0, and collectDependencies
 * returns two further mappers.
 */
package org.renlelio.wifi;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.openingwifi.networkshield.BR;
import com.openingwifi.networkshield.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.MainBinding;
import app.databinding.SpeedTestBinding;
import app.databinding.ConnectBinding;
import app.databinding.ProgressCornerBinding;
import app.databinding.ScanBinding;
import app.databinding.RecyclerBinding;
import app.databinding.ResultBinding;
import app.databinding.KeepSafeDialogBinding;
import app.databinding.WifiPasswordDialogBinding;
import app.databinding.VpnConnectBinding;
import app.databinding.RecyclerViewBinding;
import app.databinding.NativeAdBinding;
import app.databinding.WifiTabBinding;
import app.databinding.CardItemBinding;
import app.databinding.NetworkBinding;
import app.databinding.TextBinding;
import app.databinding.StatusItemBinding;
import app.databinding.SettingsBinding;

/**
 * Holds no instance state; every table is static and filled once during class initialisation, so
 * one instance serves any number of lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run from 1 to 18 with no gaps, and 0 stays free because SparseIntArray.get
   * returns 0 for a missing key, which getDataBinder treats as an unknown layout. Adding a layout
   * needs a new number, a put in the static block below, a case in getDataBinder and a tag in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYNETWORKTEST = 2;

  private static final int LAYOUT_ACTIVITYSECURITY = 3;

  private static final int LAYOUT_ACTIVITYSPLASHCONNECT = 4;

  private static final int LAYOUT_ACTIVITYSPLASHY = 5;

  private static final int LAYOUT_ACTIVITYTESTLOADING = 6;

  private static final int LAYOUT_ACTIVITYVPN = 7;

  private static final int LAYOUT_ACTIVITYVPNRESULT = 8;

  private static final int LAYOUT_DIALOGVPNGUIDE = 9;

  private static final int LAYOUT_DIALOGWIFICONNECT = 10;

  private static final int LAYOUT_FRAGMENTVPN = 11;

  private static final int LAYOUT_FRAGMENTWIFI = 12;

  private static final int LAYOUT_ITEMADNATIVE = 13;

  private static final int LAYOUT_ITEMNODE = 14;

  private static final int LAYOUT_ITEMNODEGROUP = 15;

  private static final int LAYOUT_ITEMWIFICARD = 16;

  private static final int LAYOUT_ITEMWIFIGROUP = 17;

  private static final int LAYOUT_ITEMWIFIINFO = 18;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above; the capacity matches
   * the 18 entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each entry must pair with the same-numbered case in getDataBinder; a layout put here without
    // a case falls through the switch and gets null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_network_test, LAYOUT_ACTIVITYNETWORKTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_security, LAYOUT_ACTIVITYSECURITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_connect, LAYOUT_ACTIVITYSPLASHCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splashy, LAYOUT_ACTIVITYSPLASHY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_loading, LAYOUT_ACTIVITYTESTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vpn, LAYOUT_ACTIVITYVPN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vpn_result, LAYOUT_ACTIVITYVPNRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vpn_guide, LAYOUT_DIALOGVPNGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_wifi_connect, LAYOUT_DIALOGWIFICONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vpn, LAYOUT_FRAGMENTVPN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wifi, LAYOUT_FRAGMENTWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ad_native, LAYOUT_ITEMADNATIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_node, LAYOUT_ITEMNODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_node_group, LAYOUT_ITEMNODEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wifi_card, LAYOUT_ITEMWIFICARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wifi_group, LAYOUT_ITEMWIFIGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wifi_info, LAYOUT_ITEMWIFIINFO);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Lists the base adapters mapper and the list library's mapper as this mapper's dependencies.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids come back as 0 and skip straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag selects the accepted binding; a null tag throws RuntimeException even
      // though the layout id is known.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the _0 variant; any other non-null tag throws
      // IllegalArgumentException naming the layout and the received tag. For example,
      // R.layout.activity_vpn maps to 7, and a view tagged "layout/activity_vpn_0" yields a
      // RecyclerBinding, while "layout/activity_vpn_1" throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // equals is called on the literal, so a tag of any type is compared without a cast.
          if ("layout/activity_main_0".equals(tag)) {
            return new MainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNETWORKTEST: {
          if ("layout/activity_network_test_0".equals(tag)) {
            // The binding class need not share the layout's name: activity_network_test is bound
            // by SettingsBinding.
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_network_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECURITY: {
          if ("layout/activity_security_0".equals(tag)) {
            return new SpeedTestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_security is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASHCONNECT: {
          if ("layout/activity_splash_connect_0".equals(tag)) {
            return new ConnectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASHY: {
          if ("layout/activity_splashy_0".equals(tag)) {
            return new ProgressCornerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splashy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTLOADING: {
          if ("layout/activity_test_loading_0".equals(tag)) {
            return new ScanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVPN: {
          if ("layout/activity_vpn_0".equals(tag)) {
            return new RecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vpn is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVPNRESULT: {
          if ("layout/activity_vpn_result_0".equals(tag)) {
            return new ResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vpn_result is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVPNGUIDE: {
          if ("layout/dialog_vpn_guide_0".equals(tag)) {
            return new KeepSafeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vpn_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWIFICONNECT: {
          if ("layout/dialog_wifi_connect_0".equals(tag)) {
            return new WifiPasswordDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_wifi_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVPN: {
          if ("layout/fragment_vpn_0".equals(tag)) {
            return new VpnConnectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vpn is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIFI: {
          if ("layout/fragment_wifi_0".equals(tag)) {
            return new RecyclerViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADNATIVE: {
          if ("layout/item_ad_native_0".equals(tag)) {
            return new NativeAdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ad_native is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNODE: {
          if ("layout/item_node_0".equals(tag)) {
            return new WifiTabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_node is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNODEGROUP: {
          if ("layout/item_node_group_0".equals(tag)) {
            return new CardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_node_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWIFICARD: {
          if ("layout/item_wifi_card_0".equals(tag)) {
            return new NetworkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wifi_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWIFIGROUP: {
          if ("layout/item_wifi_group_0".equals(tag)) {
            return new TextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wifi_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWIFIINFO: {
          if ("layout/item_wifi_info_0".equals(tag)) {
            return new StatusItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wifi_info is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id missing from INTERNAL_LAYOUT_ID_LOOKUP, since every case inside
    // the switch returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload, but only the first view's tag is checked.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload returns null for any input and
    // binds no layout from several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag, so callers cannot tell the
    // two apart.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_wifi_0" gives R.layout.fragment_wifi, while
    // "layout/fragment_wifi_1" finds nothing and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so a missing key never throws.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than BR._all or BR.viewModel.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Kept in a nested class so its table is built only when convertBrIdToString first touches it,
   * because Java initialises a nested class on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Likewise built on the first getLayoutId call. It is the reverse of the tag checks in
   * getDataBinder, so both must list the same tag strings.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are root tags and values are layout resource ids, with 18 entries, one per internal
     * layout number.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // Each tag is the layout name written as layout/<name>_0, matching the string its switch
      // case expects.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_network_test_0", R.layout.activity_network_test);
      sKeys.put("layout/activity_security_0", R.layout.activity_security);
      sKeys.put("layout/activity_splash_connect_0", R.layout.activity_splash_connect);
      sKeys.put("layout/activity_splashy_0", R.layout.activity_splashy);
      sKeys.put("layout/activity_test_loading_0", R.layout.activity_test_loading);
      sKeys.put("layout/activity_vpn_0", R.layout.activity_vpn);
      sKeys.put("layout/activity_vpn_result_0", R.layout.activity_vpn_result);
      sKeys.put("layout/dialog_vpn_guide_0", R.layout.dialog_vpn_guide);
      sKeys.put("layout/dialog_wifi_connect_0", R.layout.dialog_wifi_connect);
      sKeys.put("layout/fragment_vpn_0", R.layout.fragment_vpn);
      sKeys.put("layout/fragment_wifi_0", R.layout.fragment_wifi);
      sKeys.put("layout/item_ad_native_0", R.layout.item_ad_native);
      sKeys.put("layout/item_node_0", R.layout.item_node);
      sKeys.put("layout/item_node_group_0", R.layout.item_node_group);
      sKeys.put("layout/item_wifi_card_0", R.layout.item_wifi_card);
      sKeys.put("layout/item_wifi_group_0", R.layout.item_wifi_group);
      sKeys.put("layout/item_wifi_info_0", R.layout.item_wifi_info);
    }
  }
}
