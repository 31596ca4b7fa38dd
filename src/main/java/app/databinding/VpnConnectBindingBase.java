/*
 * Holds the VPN connect screen's views for its binding subclass. The constructor receives 21 views
 * in a fixed order after the ViewDataBinding arguments and copies fourteen of them into public
 * final fields. Two fields have names that differ from their parameters, so callers reach
 * secondaryCountry as country2 and adRoot as nAdRoot.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the VPN connect screen. The n-prefixed ad views, including nMediaView and
 * nNativeAdView, are accepted but not stored, so only nAdRoot and placeView reach the ad area.
 */
public abstract class VpnConnectBindingBase extends ViewDataBinding {

    // views
    public final android.view.View barrierStart;
    public final com.google.android.material.card.MaterialCardView connectButton;
    public final com.airbnb.lottie.LottieAnimationView connectLottie;
    public final androidx.appcompat.widget.AppCompatTextView connectState;
    public final androidx.appcompat.widget.AppCompatTextView connectTime;
    public final androidx.constraintlayout.utils.widget.ImageFilterView country;
    /**
     * Set from the secondaryCountry parameter, which the subclass fills from the country2 view.
     */
    public final androidx.constraintlayout.utils.widget.ImageFilterView country2;
    /**
     * Set from the adRoot parameter, the ConstraintLayout mapped from n_ad_root.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout nAdRoot;
    public final android.view.View placeView;
    public final android.widget.FrameLayout slideRoot;
    public final androidx.constraintlayout.utils.widget.ImageFilterView slider;
    public final androidx.constraintlayout.utils.widget.ImageFilterView titleImage;
    public final androidx.appcompat.widget.LinearLayoutCompat vpnInfoRoot;
    public final android.widget.FrameLayout vpnIngRoot;

    /**
     * Views are passed by position, so adding, removing or reordering a parameter must be matched
     * in VpnConnectBinding's super call. Several parameters share a type, such as the
     * ImageFilterViews, so misordered arguments among them would still compile and bind the wrong
     * view.
     */
    protected VpnConnectBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View barrierStart
        , com.google.android.material.card.MaterialCardView connectButton
        , com.airbnb.lottie.LottieAnimationView connectLottie
        , androidx.appcompat.widget.AppCompatTextView connectState
        , androidx.appcompat.widget.AppCompatTextView connectTime
        , androidx.constraintlayout.utils.widget.ImageFilterView country
        , androidx.constraintlayout.utils.widget.ImageFilterView secondaryCountry
        , androidx.appcompat.widget.AppCompatTextView nActionView
        , com.google.android.material.card.MaterialCardView nAdContent
        , androidx.constraintlayout.widget.ConstraintLayout adRoot
        , androidx.appcompat.widget.AppCompatTextView nBodyView
        , androidx.constraintlayout.utils.widget.ImageFilterView nIconView
        , com.google.android.gms.ads.nativead.MediaView nMediaView
        , com.google.android.gms.ads.nativead.NativeAdView nNativeAdView
        , android.view.View placeView
        , androidx.appcompat.widget.AppCompatTextView nTitleView
        , android.widget.FrameLayout slideRoot
        , androidx.constraintlayout.utils.widget.ImageFilterView slider
        , androidx.constraintlayout.utils.widget.ImageFilterView titleImage
        , androidx.appcompat.widget.LinearLayoutCompat vpnInfoRoot
        , android.widget.FrameLayout vpnIngRoot
    ) {
        // The ViewDataBinding constructor runs before any field is set, and the assignments below
        // are the only writes to these final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierStart = barrierStart;
        this.connectButton = connectButton;
        this.connectLottie = connectLottie;
        this.connectState = connectState;
        this.connectTime = connectTime;
        this.country = country;
        this.country2 = secondaryCountry;
        this.nAdRoot = adRoot;
        this.placeView = placeView;
        this.slideRoot = slideRoot;
        this.slider = slider;
        this.titleImage = titleImage;
        this.vpnInfoRoot = vpnInfoRoot;
        this.vpnIngRoot = vpnIngRoot;
    }
}
