/*
 * Binds the result screen, whose root is a FrameLayout with result text and images, VPN name and
 * time, a title bar and a native ad block. viewsWithIds assigns fifteen ids to slots 1 to 15, and
 * mapBindings fills sixteen slots with the root at 0. The private constructor casts each slot to
 * its widget type and hands fifteen of them to ResultAdBindingBase. No variables are bound, so the
 * binding methods only track a pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.openingwifi.networkshield.R;

public class ResultBinding extends ResultAdBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.result_img, 1);
        viewsWithIds.put(R.id.result, 2);
        viewsWithIds.put(R.id.country, 3);
        viewsWithIds.put(R.id.vpn_name, 4);
        viewsWithIds.put(R.id.vpn_connect_time, 5);
        viewsWithIds.put(R.id.n_ad_root, 6);
        viewsWithIds.put(R.id.n_ad_content, 7);
        viewsWithIds.put(R.id.n_native_ad_view, 8);
        viewsWithIds.put(R.id.n_media_view, 9);
        viewsWithIds.put(R.id.n_icon_view, 10);
        viewsWithIds.put(R.id.n_title_view, 11);
        viewsWithIds.put(R.id.n_body_view, 12);
        viewsWithIds.put(R.id.n_action_view, 13);
        viewsWithIds.put(R.id.n_place_view, 14);
        viewsWithIds.put(R.id.top_bar, 15);
    }

    private final android.widget.FrameLayout rootLayout;

    /**
     * -1 sets every bit, so hasPendingBindings is true from construction; invalidateAll sets the
     * flags to 1 and executeBindings sets them to 0.
     */
    private long dirtyFlags = -1L;
    public ResultBinding(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots: the root plus the fifteen mapped ids. A cast in the constructor throws
        // ClassCastException if the layout's view for an id has a different type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The empty switch handles no field id, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }



    /**
     * Reports true for any id and stores nothing.
     */
    @Override
    public boolean setVariable (int variableId, Object variable){
        boolean variableSet = true;
        return variableSet;
    }


    /**
     * The arguments run in alphabetical order of the view ids, so after country come the n_ ad
     * views (13, 7, 6, 12, 10, 9, 8, 14, 11), then result, result_img, top_bar (15) and the two
     * vpn views.
     */
    private ResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match viewsWithIds: country (3) goes to country, result (2) to
        // resultText, result_img (1) to iconView. vpn_connect_time (5) comes before vpn_name (4),
        // as the parameter order requires.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[10]
            , (com.google.android.gms.ads.nativead.MediaView) bindings[9]
            , (com.google.android.gms.ads.nativead.NativeAdView) bindings[8]
            , (android.view.View) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (com.hjq.bar.TitleBar) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the tag mapBindings used to find the root before setRootTag stores this binding
        // on it; invalidateAll then schedules the first bind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
