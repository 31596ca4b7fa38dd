/*
 * Binds a layout whose root is a ConstraintLayout holding one RoundCornerProgressBar. mapBindings
 * finds the views, and the private constructor passes slot 1 up to ProgressBarBinding and keeps
 * slot 0 as the root. Nothing is bound from data, so executeBindings only clears the pending flag
 * that the constructor's invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.openingwifi.networkshield.R;

public class ProgressCornerBinding extends ProgressBarBinding  {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.progress_corner, 1);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;
    public ProgressCornerBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: slot 0 for the root and slot 1 for progress_corner.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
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


    private ProgressCornerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root; setRootTag then stores this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
