/*
 * Base binding for a home screen layout that exposes its title bar, Wi-Fi name, IP and MAC texts,
 * speed texts, four level icons, dividers and the ad root and placeholder views as public final
 * fields. The constructor receives each view in a fixed parameter order and copies it to a field,
 * so a subclass must pass the views in exactly that order.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;
import com.hjq.bar.TitleBar;

public abstract class AbstractHomeBinding extends ViewDataBinding {

    public final AppCompatTextView speedText;
    public final View adPlaceView;
    public final ImageFilterView levChatIcon;
    public final ImageFilterView levVideoIcon;
    public final AppCompatTextView wifiNameText;
    public final ImageFilterView levGameIcon;
    public final ConstraintLayout nAdRoot;
    public final AppCompatTextView wifiMacText;
    public final ImageFilterView levWifiIcon;
    public final View divider2;
    public final View divider1;
    public final TitleBar titleBar;
    public final View divider3;
    public final AppCompatTextView wifiIpText;
    public final AppCompatTextView maxSpeedText;

    /**
     * Parameter names differ from field names: levChat fills levChatIcon, levDivider1 to 3 fill
     * divider1 to 3, maxSpeed fills maxSpeedText, nPlaceView fills adPlaceView and speed fills
     * speedText. Only the static types are checked, so passing same-typed views in the wrong
     * order, such as swapping wifiIp and wifiMac, compiles and binds the wrong view.
     */
    protected AbstractHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageFilterView levChat, View levDivider1, View levDivider2, View levDivider3, ImageFilterView levGame, ImageFilterView levVideo, ImageFilterView levWifi, AppCompatTextView maxSpeed, AppCompatTextView nActionView, MaterialCardView nAdContent, ConstraintLayout nAdRoot, AppCompatTextView nBodyView, ImageFilterView nIconView, MediaView nMediaView, NativeAdView nNativeAdView, View nPlaceView, AppCompatTextView nTitleView, AppCompatTextView speed, TitleBar titleBar, AppCompatTextView wifiIp, AppCompatTextView wifiMac, AppCompatTextView wifiName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.levChatIcon = levChat;
        this.divider1 = levDivider1;
        this.divider2 = levDivider2;
        this.divider3 = levDivider3;
        this.levGameIcon = levGame;
        this.levVideoIcon = levVideo;
        this.levWifiIcon = levWifi;
        this.maxSpeedText = maxSpeed;
        this.nAdRoot = nAdRoot;
        this.adPlaceView = nPlaceView;
        this.speedText = speed;
        this.titleBar = titleBar;
        this.wifiIpText = wifiIp;
        this.wifiMacText = wifiMac;
        this.wifiNameText = wifiName;
    }

}
