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

/**
 * Holds the home screen's views; every field is final and set once in the constructor.
 */
public abstract class AbstractHomeBinding extends ViewDataBinding {

    public final AppCompatTextView captionText;
    public final View dividerView;
    public final ImageFilterView bannerImage;
    public final ImageFilterView communityIcon;
    public final AppCompatTextView gamesText;
    public final ImageFilterView gameIcon;
    public final ConstraintLayout nAdRoot;
    public final AppCompatTextView routerText;
    public final ImageFilterView vipIcon;
    public final View speedRow;
    public final View topBar;
    public final TitleBar titleBar;
    public final View routerRow;
    public final AppCompatTextView speedText;
    public final AppCompatTextView titleText;

    /**
     * Views are stored by position, and runs of same-typed arguments sit side by side (image
     * views, text views, plain views). A reordered call still compiles but binds the wrong views.
     */
    protected AbstractHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageFilterView levChat, View levDivider1, View levDivider2, View levDivider3, ImageFilterView levGame, ImageFilterView levVideo, ImageFilterView levWifi, AppCompatTextView maxSpeed, AppCompatTextView nActionView, MaterialCardView nAdContent, ConstraintLayout nAdRoot, AppCompatTextView nBodyView, ImageFilterView nIconView, MediaView nMediaView, NativeAdView nNativeAdView, View nPlaceView, AppCompatTextView nTitleView, AppCompatTextView speed, TitleBar titleBar, AppCompatTextView wifiIp, AppCompatTextView wifiMac, AppCompatTextView wifiName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerImage = levChat;
        this.topBar = levDivider1;
        this.speedRow = levDivider2;
        this.routerRow = levDivider3;
        this.gameIcon = levGame;
        this.communityIcon = levVideo;
        this.vipIcon = levWifi;
        this.titleText = maxSpeed;
        this.nAdRoot = nAdRoot;
        this.dividerView = nPlaceView;
        this.captionText = speed;
        this.titleBar = titleBar;
        this.speedText = wifiIp;
        this.routerText = wifiMac;
        this.gamesText = wifiName;
    }

}
