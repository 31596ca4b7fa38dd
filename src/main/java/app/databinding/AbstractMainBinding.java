package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class AbstractMainBinding extends ViewDataBinding {

    public final AppCompatImageView vpnIcon;
    public final AppCompatImageView wifiIcon;
    public final ViewPager2 viewPager;

    /**
     * Image views are stored by position: the first becomes wifiIcon and the second vpnIcon, so
     * callers must pass them in that order.
     */
    protected AbstractMainBinding(Object obj, View view, int i, LinearLayoutCompat linearLayoutCompat, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, ViewPager2 viewPager2) {
        super(obj, view, i);
        this.wifiIcon = appCompatImageView;
        this.vpnIcon = appCompatImageView2;
        this.viewPager = viewPager2;
    }

}
