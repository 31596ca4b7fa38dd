/*
 * Binds one Wi-Fi status row to a WifiItemModel. setItem or setVariable stores the item, registers
 * it as observable slot 0, marks it dirty and requests a rebind. executeBindings then copies the
 * item's background, signal icon, SSID, signal colour and two flags onto the row's views. Bit 0x1
 * of dirtyFlags means the item changed, and bit 0x2 means invalidateAll was called;
 * executeBindings consumes both together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.openingwifi.networkshield.BR;

import ad.model.WifiItemModel;

public class StatusItemBinding extends ConnectStateBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    private final ImageFilterView iconView;
    private final AppCompatTextView textView;
    private final ImageFilterView arrowView;
    private final View divider;

    /**
     * -1 marks everything dirty until the constructor's invalidateAll replaces it with 2.
     */
    private long dirtyFlags = -1L;
    public StatusItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    /**
     * Assigns rather than ORs, so a pending 0x1 from setItem is dropped; 0x2 alone still passes
     * the 0x3 test in executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }
    /**
     * Slot 0 is the single observable slot the constructor reserves; onFieldChange sends changes
     * on it to onChangeItem.
     */
    public void setItem(WifiItemModel item) {
        updateRegistration(0, item);
        this.viewModel = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a change that arrives during the bind
        // sets fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean itemEnabled = false;
        android.graphics.drawable.Drawable itemCornerBackground = null;
        java.lang.String itemSsid = null;
        boolean itemBottomCorner = false;
        int itemSignalColor = 0;
        android.graphics.drawable.Drawable itemSignalIcon = null;
        int arrowVisibility = View.VISIBLE;
        int dividerVisibility = View.VISIBLE;
        WifiItemModel item = this.viewModel;

        // Either bit triggers a full re-read. With a null item every value keeps its default:
        // itemEnabled false hides the arrow (GONE), itemBottomCorner false keeps the divider
        // VISIBLE, and a signal colour of 0 makes the text fully transparent.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.enabled
                    itemEnabled = item.isEnabled();
                    // read item.cornerBackground
                    itemCornerBackground = item.getCornerBackground();
                    // read item.ssid
                    itemSsid = item.getSsid();
                    // read item.bottomCorner
                    itemBottomCorner = item.isBottomCorner();
                    // read item.signalColor
                    itemSignalColor = item.getSignalColor();
                    // read item.signalIcon
                    itemSignalIcon = item.getSignalIcon();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemEnabled) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemBottomCorner) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
            // arrow is visible only for enabled items
            arrowVisibility = ((itemEnabled) ? (View.VISIBLE) : (View.GONE));
            // divider is hidden on the item with the bottom corner
            dividerVisibility = ((itemBottomCorner) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, itemCornerBackground);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, itemSignalIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, itemSsid);
            this.textView.setTextColor(itemSignalColor);
            this.arrowView.setVisibility(arrowVisibility);
            this.divider.setVisibility(dividerVisibility);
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
     * Only BR.viewModel is accepted. A value that is not a WifiItemModel fails the cast with
     * ClassCastException, and any other id returns false with nothing changed.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setItem((WifiItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((WifiItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the whole-object change, so only that id marks the item dirty and returns
     * true, which triggers a rebind. A notification for a single property returns false and leaves
     * the views as they are.
     */
    private boolean onChangeItem(WifiItemModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field count 1 reserves the observable slot that setItem uses. The root goes to the base
     * class's rootLayout, and each view's tag is cleared once the view is taken from the array.
     */
    private StatusItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            );
        this.rootLayout.setTag(null);
        this.iconView = (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1];
        this.iconView.setTag(null);
        this.textView = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.textView.setTag(null);
        this.arrowView = (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[3];
        this.arrowView.setTag(null);
        this.divider = (android.view.View) bindings[4];
        this.divider.setTag(null);
        setRootTag(root);
        // The first executeBindings runs with flags 2 and no item, so the row starts with null
        // text, no icon or background, a hidden arrow and a visible divider.
        invalidateAll();
    }
}
