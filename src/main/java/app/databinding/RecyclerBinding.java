/*
 * Binds a list screen whose root is a LinearLayoutCompat holding a title bar and a RecyclerView.
 * mapBindings fills three slots from viewsWithIds, and the private constructor passes slots 2 and
 * 1 to RecyclerBindingBase in that order. With no variables, executeBindings only resets
 * dirtyFlags, which invalidateAll sets to 1 before it requests a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.openingwifi.networkshield.R;

public class RecyclerBinding extends RecyclerBindingBase  {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.top_bar, 1);
        viewsWithIds.put(R.id.recycler_view, 2);
    }

    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    private long dirtyFlags = -1L;
    public RecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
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
     * No observable slots are reserved (field count 0), so every change reports false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }



    /**
     * Returns true for any id and stores nothing.
     */
    @Override
    public boolean setVariable (int variableId, Object variable){
        boolean variableSet = true;
        return variableSet;
    }


    private RecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.hjq.bar.TitleBar) bindings[1]
        );
        // The root is kept privately. Its tag is cleared, and setRootTag ties this binding to the
        // root view before the first rebind is scheduled.
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
