/*
 * Binds a native ad layout whose root is a FrameLayout. mapBindings fills nine slots: slot 0 is
 * the root, and slots 1 to 8 are the ad card and its views. All nine go to NativeAdBindingBase,
 * which keeps the root as rootLayout. A ResumeBinder can be offered through setVariable under
 * BR.viewModel, and rebinds only clear the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.openingwifi.networkshield.BR;
import com.openingwifi.networkshield.R;

import ad.model.ResumeBinder;

public class NativeAdBinding extends NativeAdBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.n_ad_content, 1);
        sViewsWithIds.put(R.id.n_native_ad_view, 2);
        sViewsWithIds.put(R.id.n_media_view, 3);
        sViewsWithIds.put(R.id.n_icon_view, 4);
        sViewsWithIds.put(R.id.n_title_view, 5);
        sViewsWithIds.put(R.id.n_body_view, 6);
        sViewsWithIds.put(R.id.n_action_view, 7);
        sViewsWithIds.put(R.id.n_place_view, 8);
    }

    public NativeAdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NativeAdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[4]
            , (com.google.android.gms.ads.nativead.MediaView) bindings[3]
            , (com.google.android.gms.ads.nativead.NativeAdView) bindings[2]
            , (android.view.View) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // rootLayout is the parent's field, set from slot 0 by the super call. This line clears
        // that root's layout marker tag before setRootTag records the binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // This binding marks itself dirty with bit 1 (0x2) rather than bit 0. Any non-zero
            // value makes hasPendingBindings true until executeBindings sets the flags back to 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and any other id returns false. The value is cast to
        // ResumeBinder, so a non-null value of another type throws ClassCastException, while null
        // passes the cast.
        if (BR.viewModel == variableId) {
            setModel((ResumeBinder) variable);
        }
        else  {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(ResumeBinder Model) {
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
