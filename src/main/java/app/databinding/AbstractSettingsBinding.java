/*
 * Base binding for a settings-style screen that exposes a title bar, text rows, four lev groups
 * (360, 720, 1080, 4K) each with an icon and a text, three dividers and the ad root and
 * placeholder views as public final fields. SettingsBinding casts the mapped views and hands them
 * to the constructor, which copies them to fields by position.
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
    public final AppCompatTextView routerText;
    public final AppCompatTextView gameSpeedText;
    public final AppCompatTextView gamesText;
    public final TitleBar titleBar;
    public final AppCompatTextView communityText;

    /**
     * Parameters are matched to fields purely by position, and same-typed neighbours make a mix-up
     * silent. Traced from SettingsBinding: the first text view (slot 5, community) becomes
     * communityText, the second (slot 2) gameSpeedText, imageFilterView (slot 20, lev_1080)
     * becomes lev1080Icon, view2 to view4 (slots 17, 19, 21) become divider1 to divider3,
     * constraintLayout (slot 6) becomes nAdRoot, view5 (slot 14) adPlaceView, the eleventh text
     * view (slot 3, router) routerText and the twelfth (slot 15) videoSpeedText.
     */
    protected AbstractSettingsBinding(Object obj, View view, int i, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, ImageFilterView imageFilterView, AppCompatTextView appCompatTextView4, ImageFilterView imageFilterView2, AppCompatTextView appCompatTextView5, ImageFilterView imageFilterView3, AppCompatTextView appCompatTextView6, ImageFilterView imageFilterView4, AppCompatTextView appCompatTextView7, View view2, View view3, View view4, AppCompatTextView appCompatTextView8, MaterialCardView materialCardView, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView9, ImageFilterView imageFilterView5, MediaView mediaView, NativeAdView nativeAdView, View view5, AppCompatTextView appCompatTextView10, AppCompatTextView appCompatTextView11, TitleBar titleBar, AppCompatTextView appCompatTextView12) {
        super(obj, view, i);
        this.communityText = appCompatTextView;
        this.gameSpeedText = appCompatTextView2;
        this.gamesText = appCompatTextView3;
        this.lev1080Icon = imageFilterView;
        this.lev1080TvText = appCompatTextView4;
        this.lev360Icon = imageFilterView2;
        this.lev360TvText = appCompatTextView5;
        this.lev4KIcon = imageFilterView3;
        this.lev4KTvText = appCompatTextView6;
        this.lev720Icon = imageFilterView4;
        this.lev720TvText = appCompatTextView7;
        this.divider1 = view2;
        this.divider2 = view3;
        this.divider3 = view4;
        this.nAdRoot = constraintLayout;
        this.adPlaceView = view5;
        this.routerText = appCompatTextView11;
        this.titleBar = titleBar;
        this.videoSpeedText = appCompatTextView12;
    }

}
