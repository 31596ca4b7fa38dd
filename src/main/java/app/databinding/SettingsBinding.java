/*
 * Binding for a settings-style layout of 27 views that binds no data: it locates each view by id,
 * casts the views into AbstractSettingsBinding's constructor and keeps only the dirty-flag
 * bookkeeping. invalidateAll marks a pass pending and executeBindings just clears the flag, so
 * hasPendingBindings is false after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;
import com.hjq.bar.TitleBar;
import com.openingwifi.networkshield.R;

public class SettingsBinding extends AbstractSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.top_bar, 1);
        sparseIntArray.put(R.id.game_speed, 2);
        sparseIntArray.put(R.id.router, 3);
        sparseIntArray.put(R.id.games, 4);
        sparseIntArray.put(R.id.community, 5);
        sparseIntArray.put(R.id.n_ad_root, 6);
        sparseIntArray.put(R.id.n_ad_content, 7);
        sparseIntArray.put(R.id.n_native_ad_view, 8);
        sparseIntArray.put(R.id.n_media_view, 9);
        sparseIntArray.put(R.id.n_icon_view, 10);
        sparseIntArray.put(R.id.n_title_view, 11);
        sparseIntArray.put(R.id.n_body_view, 12);
        sparseIntArray.put(R.id.n_action_view, 13);
        sparseIntArray.put(R.id.n_place_view, 14);
        sparseIntArray.put(R.id.video_speed, 15);
        sparseIntArray.put(R.id.lev_360, 16);
        sparseIntArray.put(R.id.lev_divider_1, 17);
        sparseIntArray.put(R.id.lev_720, 18);
        sparseIntArray.put(R.id.lev_divider_2, 19);
        sparseIntArray.put(R.id.lev_1080, 20);
        sparseIntArray.put(R.id.lev_divider_3, 21);
        sparseIntArray.put(R.id.lev_4K, 22);
        sparseIntArray.put(R.id.lev_360_tv, 23);
        sparseIntArray.put(R.id.lev_720_tv, 24);
        sparseIntArray.put(R.id.lev_1080_tv, 25);
        sparseIntArray.put(R.id.lev_4K_tv, 26);
    }

    private final LinearLayoutCompat rootLayout;
    private long dirtyFlags;

    public SettingsBinding(DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 27, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int index, Object target, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int index, Object value) {
        // The value is dropped for any id; no view reads a variable.
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Slot order is not the parameter order: slot 5 (community) is passed first and becomes
     * communityText, slot 15 (video_speed) is passed last and becomes videoSpeedText, and slot 1
     * (top_bar) goes to titleBar. Moving an id to another slot in the table needs the matching
     * index changed here, or a cast fails or the wrong view is bound.
     */
    private SettingsBinding(DataBindingComponent component, View rootView, Object[] objects) {
        super(component, rootView, 0, (AppCompatTextView) objects[5], (AppCompatTextView) objects[2], (AppCompatTextView) objects[4], (ImageFilterView) objects[20], (AppCompatTextView) objects[25], (ImageFilterView) objects[16], (AppCompatTextView) objects[23], (ImageFilterView) objects[22], (AppCompatTextView) objects[26], (ImageFilterView) objects[18], (AppCompatTextView) objects[24], (View) objects[17], (View) objects[19], (View) objects[21], (AppCompatTextView) objects[13], (MaterialCardView) objects[7], (ConstraintLayout) objects[6], (AppCompatTextView) objects[12], (ImageFilterView) objects[10], (MediaView) objects[9], (NativeAdView) objects[8], (View) objects[14], (AppCompatTextView) objects[11], (AppCompatTextView) objects[3], (TitleBar) objects[1], (AppCompatTextView) objects[15]);
        // Set to all bits, then narrowed to bit 1 by invalidateAll below.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayoutCompat) objects[0];
        // The root tag was only needed to map the layout, so it is cleared before the binding
        // stores itself on the root with setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }
}
