/*
 * Holds the Wi-Fi password dialog's views for its binding subclass, but keeps only the ad area.
 * The constructor receives fifteen views and stores adRoot, adTag and placeView. The buttons, the
 * password field and wifiName are accepted as parameters and then dropped, so none of them can be
 * reached through this class's fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WifiPasswordDialogBindingBase extends ViewDataBinding {

    // views
    public final android.widget.FrameLayout adRoot;
    public final android.view.View adTag;
    public final android.view.View placeView;

    /**
     * Views are passed by position, so the subclass's super call must list them in exactly this
     * order. adTag and placeView share the type View, so swapping them would still compile and
     * bind the wrong view.
     */
    protected WifiPasswordDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton btnCancel
        , com.google.android.material.button.MaterialButton btnConfirm
        , androidx.constraintlayout.utils.widget.ImageFilterView btnDelete
        , androidx.constraintlayout.utils.widget.ImageFilterView btnEye
        , androidx.appcompat.widget.AppCompatEditText etWifiPassword
        , androidx.appcompat.widget.AppCompatTextView nActionView
        , com.google.android.material.card.MaterialCardView nAdContent
        , android.widget.FrameLayout adRoot
        , android.view.View adTag
        , androidx.appcompat.widget.AppCompatTextView nBodyView
        , androidx.constraintlayout.utils.widget.ImageFilterView nIconView
        , com.google.android.gms.ads.nativead.NativeAdView nNativeAdView
        , android.view.View placeView
        , androidx.appcompat.widget.AppCompatTextView nTitleView
        , androidx.appcompat.widget.AppCompatTextView wifiName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adRoot = adRoot;
        this.adTag = adTag;
        this.placeView = placeView;
    }
}
