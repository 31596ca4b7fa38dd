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
 * Holds the settings screen's views. All fields are final and set once in the constructor, from
 * arguments passed by position.
 */
public abstract class AbstractSettingsBinding extends ViewDataBinding {

    public final View adPlaceView;
    public final ConstraintLayout nAdRoot;
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final AppCompatTextView videoSpeedText;
    public final ImageFilterView lev360Icon;
    public final AppCompatTextView lev360TvText;
    public final ImageFilterView lev720Icon;
    public final AppCompatTextView lev720TvText;
    public final ImageFilterView lev1080Icon;
    public final AppCompatTextView lev1080TvText;
    public final ImageFilterView lev4KIcon;
    public final AppCompatTextView lev4KTvText;
    public final AppCompatTextView routerLabel;
    public final AppCompatTextView routerText;
    public final AppCompatTextView gamesText;
    public final TitleBar titleBar;
    public final AppCompatTextView speedText;

    /**
     * Views are matched to fields by position alone, and many neighbouring arguments share a type.
     * Swapping two text views in the call still compiles but binds the wrong view. Keep this order
     * in step with SettingsBinding's slot casts.
     */
    protected AbstractSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView community, AppCompatTextView gameSpeed, AppCompatTextView games, ImageFilterView lev1080, AppCompatTextView lev1080Tv, ImageFilterView lev360, AppCompatTextView lev360Tv, ImageFilterView lev4K, AppCompatTextView lev4KTv, ImageFilterView lev720, AppCompatTextView lev720Tv, View levDivider1, View levDivider2, View levDivider3, AppCompatTextView nActionView, MaterialCardView nAdContent, ConstraintLayout nAdRoot, AppCompatTextView nBodyView, ImageFilterView nIconView, MediaView nMediaView, NativeAdView nNativeAdView, View nPlaceView, AppCompatTextView nTitleView, AppCompatTextView router, TitleBar titleBar, AppCompatTextView videoSpeed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.speedText = community;
        this.routerText = gameSpeed;
        this.gamesText = games;
        this.lev1080Icon = lev1080;
        this.lev1080TvText = lev1080Tv;
        this.lev360Icon = lev360;
        this.lev360TvText = lev360Tv;
        this.lev4KIcon = lev4K;
        this.lev4KTvText = lev4KTv;
        this.lev720Icon = lev720;
        this.lev720TvText = lev720Tv;
        this.divider1 = levDivider1;
        this.divider2 = levDivider2;
        this.divider3 = levDivider3;
        this.nAdRoot = nAdRoot;
        this.adPlaceView = nPlaceView;
        this.routerLabel = router;
        this.titleBar = titleBar;
        this.videoSpeedText = videoSpeed;
    }

}
