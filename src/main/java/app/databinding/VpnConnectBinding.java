/*
 * Binds the VPN connect screen, whose root is a LinearLayoutCompat. mapBindings fills 22 slots:
 * slot 0 is kept here as rootLayout, and slots 1 to 21 are cast and passed to
 * VpnConnectBindingBase in its parameter order. The screen also maps the n_ prefixed ad IDs that
 * NativeAdBinding uses, plus n_ad_root. invalidateAll sets the dirty flags and asks for a rebind
 * after construction. executeBindings then only clears the flags, because no variables or
 * observable fields are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.openingwifi.networkshield.R;

public class VpnConnectBinding extends VpnConnectBindingBase {

    /**
     * Null means no included layouts are mapped, so every slot comes from the ID table or from the
     * root.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the table, not the parent's parameter order. For example, country2
        // is slot 4 and feeds country2, and btn_connect is slot 8 and feeds connectButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_img, 1);
        sViewsWithIds.put(R.id.vpn_ing_root, 2);
        sViewsWithIds.put(R.id.connect_lottie, 3);
        sViewsWithIds.put(R.id.country2, 4);
        sViewsWithIds.put(R.id.vpn_info_root, 5);
        sViewsWithIds.put(R.id.connect_time, 6);
        sViewsWithIds.put(R.id.country, 7);
        sViewsWithIds.put(R.id.btn_connect, 8);
        sViewsWithIds.put(R.id.slide_root, 9);
        sViewsWithIds.put(R.id.barrier_start, 10);
        sViewsWithIds.put(R.id.connect_state, 11);
        sViewsWithIds.put(R.id.slider, 12);
        sViewsWithIds.put(R.id.n_ad_root, 13);
        sViewsWithIds.put(R.id.n_ad_content, 14);
        sViewsWithIds.put(R.id.n_native_ad_view, 15);
        sViewsWithIds.put(R.id.n_media_view, 16);
        sViewsWithIds.put(R.id.n_icon_view, 17);
        sViewsWithIds.put(R.id.n_title_view, 18);
        sViewsWithIds.put(R.id.n_body_view, 19);
        sViewsWithIds.put(R.id.n_action_view, 20);
        sViewsWithIds.put(R.id.n_place_view, 21);
    }
    // views
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    public VpnConnectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 is one more than the highest slot, 21, so n_place_view fits and slot 0 stays free for
        // the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private VpnConnectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If a layout view's type differs from its cast here, for example a non-Lottie view under
        // connect_lottie, construction fails with ClassCastException. The third argument 0 is the
        // count of observed fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[7]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (com.google.android.material.card.MaterialCardView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[17]
            , (com.google.android.gms.ads.nativead.MediaView) bindings[16]
            , (com.google.android.gms.ads.nativead.NativeAdView) bindings[15]
            , (android.view.View) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[12]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's layout marker tag. Then setRootTag stores this binding on the root,
        // and invalidateAll requests the first rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts no variables, yet reports true for every variableId without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and false afterwards unless
        // invalidateAll runs again.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
