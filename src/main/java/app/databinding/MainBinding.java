/*
 * Binding for a main layout with a view pager and a bottom bar holding two tab icons; it binds no
 * data, so its dirty-flag cycle only tracks whether a pass is pending. Views are located through
 * the id table below and handed to AbstractMainBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.openingwifi.networkshield.R;

public class MainBinding extends AbstractMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.view_pager, 1);
        sparseIntArray.put(R.id.bottom_bar, 2);
        sparseIntArray.put(R.id.v_tab_wifi, 3);
        sparseIntArray.put(R.id.v_tab_vpn, 4);
    }

    private final LinearLayoutCompat rootLayout;
    private long dirtyFlags;

    public MainBinding(DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int index, Object target, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int index, Object value) {
        // No variable is used; the value is ignored for any id.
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

    private MainBinding(DataBindingComponent component, View rootView, Object[] objects) {
        // Slot 4 (v_tab_vpn) is passed before slot 3 (v_tab_wifi), and slot 2 (bottom_bar) and
        // slot 1 (view_pager) take the first and last places.
        super(component, rootView, 0, (LinearLayoutCompat) objects[2], (AppCompatImageView) objects[4], (AppCompatImageView) objects[3], (ViewPager2) objects[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayoutCompat) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }
}
