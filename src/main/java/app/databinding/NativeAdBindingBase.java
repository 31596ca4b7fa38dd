/*
 * Holds the views of a native ad layout for its binding subclass. The constructor takes the whole
 * ad view set in a fixed parameter order. Only rootLayout and placeView are kept as public fields,
 * and the other parameters are dropped after the super call.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class NativeAdBindingBase extends ViewDataBinding {

    // views
    public final android.widget.FrameLayout rootLayout;
    public final android.view.View placeView;

    protected NativeAdBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView nActionView
        , com.google.android.material.card.MaterialCardView nAdContent
        , android.widget.FrameLayout rootLayout
        , androidx.appcompat.widget.AppCompatTextView nBodyView
        , androidx.constraintlayout.utils.widget.ImageFilterView nIconView
        , com.google.android.gms.ads.nativead.MediaView nMediaView
        , com.google.android.gms.ads.nativead.NativeAdView nNativeAdView
        , android.view.View placeView
        , androidx.appcompat.widget.AppCompatTextView nTitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.placeView = placeView;
    }
}
