/*
 * Binds a connect-progress layout whose root is a LinearLayoutCompat. A static table gives four
 * view ids their slots, mapBindings fills an array of views, and the private constructor hands
 * those views to ConnectProgressBinding. No variables or observables are bound, so dirtyFlags only
 * records whether a rebind is pending: it starts at -1, invalidateAll sets it to 1, and
 * executeBindings clears it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.openingwifi.networkshield.R;

public class ConnectBinding extends ConnectProgressBinding  {

    private static final IncludedLayouts includes = null;
    /**
     * Slots index the array that mapBindings returns; slot 0 is the root, so the four ids take
     * slots 1 to 4.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.connect_lottie, 1);
        viewsWithIds.put(R.id.country2, 2);
        viewsWithIds.put(R.id.tv_connect_state, 3);
        viewsWithIds.put(R.id.progress_corner, 4);
    }

    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    private long dirtyFlags = -1L;
    public ConnectBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    public boolean setVariable (int variableId, Object variable){
        boolean variableSet = true;
        return variableSet;
    }


    /**
     * The arguments follow the alphabetical order of the view ids, not slot order, so
     * progress_corner (slot 4) comes before tv_connect_state (slot 3).
     */
    private ConnectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
