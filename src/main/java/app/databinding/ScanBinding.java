/*
 * Binds the scan screen, whose root is a LinearLayoutCompat with a title bar, two images and two
 * texts, to the fields of TitleBarBinding. mapBindings fills six slots, with the root at 0 and the
 * five ids at 1 to 5, and the constructor passes five of them up. Nothing is bound from data, and
 * dirtyFlags only marks a pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.openingwifi.networkshield.R;

public class ScanBinding extends TitleBarBinding  {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.top_bar, 1);
        viewsWithIds.put(R.id.scan, 2);
        viewsWithIds.put(R.id.logo, 3);
        viewsWithIds.put(R.id.label, 4);
        viewsWithIds.put(R.id.desc, 5);
    }

    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    private long dirtyFlags = -1L;
    public ScanBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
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
     * The arguments follow alphabetical id order: desc (5) becomes primaryText, label (4)
     * secondaryText, logo (3) leftIcon, scan (2) rightIcon and top_bar (1) titleBar.
     */
    private ScanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[3]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[2]
            , (com.hjq.bar.TitleBar) bindings[1]
        );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's lookup tag and stores this binding on the root, then marks the binding
        // dirty so the first executeBindings runs.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
