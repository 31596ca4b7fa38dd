/*
 * Binds a Wi-Fi password dialog whose root is a MaterialCardView. mapBindings fills 16 slots from
 * the ID table: slot 0 is kept here as cardView, and slots 1 to 15 go to the parent in
 * WifiPasswordDialogBindingBase's parameter order. Besides the name, the password field and four
 * btn_ views, the layout holds a native ad block with an ad tag view. invalidateAll sets the dirty
 * flags to 1 during construction, executeBindings clears them, and hasPendingBindings reads them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.openingwifi.networkshield.R;

public class WifiPasswordDialogBinding extends WifiPasswordDialogBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wifi_name, 1);
        sViewsWithIds.put(R.id.et_wifi_password, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.btn_eye, 4);
        sViewsWithIds.put(R.id.btn_cancel, 5);
        sViewsWithIds.put(R.id.btn_confirm, 6);
        // Unlike VpnConnectBinding, n_ad_root here is a FrameLayout and there is no n_media_view,
        // while n_ad_tag is added at slot 14.
        sViewsWithIds.put(R.id.n_ad_root, 7);
        sViewsWithIds.put(R.id.n_ad_content, 8);
        sViewsWithIds.put(R.id.n_native_ad_view, 9);
        sViewsWithIds.put(R.id.n_icon_view, 10);
        sViewsWithIds.put(R.id.n_title_view, 11);
        sViewsWithIds.put(R.id.n_body_view, 12);
        sViewsWithIds.put(R.id.n_action_view, 13);
        sViewsWithIds.put(R.id.n_ad_tag, 14);
        sViewsWithIds.put(R.id.n_place_view, 15);
    }
    // views
    private final com.google.android.material.card.MaterialCardView cardView;

    public WifiPasswordDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 is the highest slot, 15, plus one for the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private WifiPasswordDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's class in the layout, or construction throws
        // ClassCastException. For example, slot 2, et_wifi_password, must be an AppCompatEditText,
        // and slot 7, n_ad_root, must be a FrameLayout.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[3]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.view.View) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[10]
            , (com.google.android.gms.ads.nativead.NativeAdView) bindings[9]
            , (android.view.View) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clears the card's layout marker tag before setRootTag stores this binding on the root
        // view.
        this.cardView.setTag(null);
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
        // No variables are bound, yet every variableId returns true and the value is dropped.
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
