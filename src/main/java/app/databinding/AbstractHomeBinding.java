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
    protected AbstractHomeBinding(Object obj, View view, int i, ImageFilterView imageFilterView, View view2, View view3, View view4, ImageFilterView imageFilterView2, ImageFilterView imageFilterView3, ImageFilterView imageFilterView4, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, MaterialCardView materialCardView, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView3, ImageFilterView imageFilterView5, MediaView mediaView, NativeAdView nativeAdView, View view5, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, TitleBar titleBar, AppCompatTextView appCompatTextView6, AppCompatTextView appCompatTextView7, AppCompatTextView appCompatTextView8) {
        super(obj, view, i);
        this.bannerImage = imageFilterView;
        this.topBar = view2;
        this.speedRow = view3;
        this.routerRow = view4;
        this.gameIcon = imageFilterView2;
        this.communityIcon = imageFilterView3;
        this.vipIcon = imageFilterView4;
        this.titleText = appCompatTextView;
        this.nAdRoot = constraintLayout;
        this.dividerView = view5;
        this.captionText = appCompatTextView5;
        this.titleBar = titleBar;
        this.speedText = appCompatTextView6;
        this.routerText = appCompatTextView7;
        this.gamesText = appCompatTextView8;
    }

}
