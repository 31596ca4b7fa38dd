package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class AbstractMainBinding extends ViewDataBinding {

    public final AppCompatImageView wifiTabIcon;
    public final AppCompatImageView vpnTabIcon;
    public final ViewPager2 viewPager;

    /**
     * Image views are stored by position: the first becomes vpnTabIcon and the second wifiTabIcon, so
     * callers must pass them in that order.
     */
    protected AbstractMainBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayoutCompat bottomBar, AppCompatImageView vTabVpn, AppCompatImageView vTabWifi, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vpnTabIcon = vTabVpn;
        this.wifiTabIcon = vTabWifi;
        this.viewPager = viewPager;
    }

}
