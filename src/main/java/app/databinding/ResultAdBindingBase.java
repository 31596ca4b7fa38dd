/*
 * Abstract base for a result screen that also shows a native ad. The constructor receives fifteen
 * views, passes the component, root and field count to ViewDataBinding, and keeps eight of the
 * views as public fields. The ad's action, content card, body, icon, media, native ad view and
 * title views are received but not kept.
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

public abstract class ResultAdBindingBase extends ViewDataBinding {

    /**
     * Holds the countryIcon argument.
     */
    public final ImageFilterView country;

    /**
     * Holds the adRoot argument.
     */
    public final ConstraintLayout nAdRoot;

    /**
     * Holds the placeView argument, which ResultBinding fills from n_place_view.
     */
    public final View placeView;
    public final AppCompatTextView resultText;

    /**
     * Holds the iconView argument, which ResultBinding fills from result_img.
     */
    public final ImageFilterView iconView;

    public final TitleBar titleBar;

    public final AppCompatTextView vpnConnectTime;

    public final AppCompatTextView vpnName;

    protected ResultAdBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageFilterView countryIcon
        , AppCompatTextView nActionView
        , MaterialCardView nAdContent
        , ConstraintLayout adRoot
        , AppCompatTextView nBodyView
        , ImageFilterView nIconView
        , MediaView nMediaView
        , NativeAdView nNativeAdView
        , View placeView
        , AppCompatTextView nTitleView
        , AppCompatTextView resultText
        , ImageFilterView iconView
        , TitleBar titleBar
        , AppCompatTextView vpnConnectTime
        , AppCompatTextView vpnName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.country = countryIcon;
        this.nAdRoot = adRoot;
        this.placeView = placeView;
        this.resultText = resultText;
        this.iconView = iconView;
        this.titleBar = titleBar;
        this.vpnName = vpnName;
        this.vpnConnectTime = vpnConnectTime;

    }
}
