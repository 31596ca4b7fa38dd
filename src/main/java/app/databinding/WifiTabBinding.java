/*
 * Binds a NodeItemModel to a row: two layout backgrounds, a city title with its text color, and an
 * icon shown only for highlighted items. The model is observed through local field 0; setViewModel
 * and field-0 changes set bit 1, invalidateAll sets bit 2, and either bit makes executeBindings
 * reread the model and update all five view properties.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import ad.model.NodeItemModel;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.openingwifi.networkshield.BR;

public class WifiTabBinding extends AbstractLinearBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayoutCompat linearLayout;
    private long dirtyFlags = -1L;
    private final AppCompatTextView titleText;
    private final ImageFilterView iconView;

    public WifiTabBinding(DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0 marks the row dirty; other field ids return false and do not schedule a
     * pass.
     */
    private boolean onChangeViewModel(NodeItemModel model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int index, Object target, int fieldId) {
        if (index != 0) {
            return false;
        }
        return onChangeViewModel((NodeItemModel) target, fieldId);
    }

    @Override
    public boolean setVariable(int index, Object value) {
        // Ids other than viewModel return false so the caller learns this layout does not use that
        // variable.
        if (BR.viewModel != index) {
            return false;
        }
        setViewModel((NodeItemModel) value);
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setViewModel(NodeItemModel model) {
        // Registers the new model in slot 0 so its notifications arrive at onFieldChange.
        updateRegistration(0, model);
        this.viewModel = model;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        int textColor;
        String title;
        Drawable backgroundDrawable;
        Drawable lastBackgroundDrawable;
        int iconVisibility;
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        NodeItemModel model = this.viewModel;
        int visibility = View.VISIBLE;
        boolean isHighlighted = false;
        if ((3L & flags) != 0) {
            // A null model gives null backgrounds and title and a text color of 0, which as an
            // ARGB int is fully transparent; isHighlighted stays false, so the icon is hidden.
            if (model != null) {
                backgroundDrawable = model.getBackgroundDrawable();
                title = model.getCity();
                textColor = model.getTextColor();
                lastBackgroundDrawable = model.getLastBackgroundDrawable();
                isHighlighted = model.isHighlighted();
            } else {
                backgroundDrawable = null;
                title = null;
                textColor = 0;
                lastBackgroundDrawable = null;
            }
            if ((flags & 3L) != 0) {
                flags |= isHighlighted ? 8L : 4L;
            }
            if (!isHighlighted) {
                // A row that is not highlighted takes no space for the icon.
                visibility = View.GONE;
            }
            iconVisibility = visibility;
        } else {
            backgroundDrawable = null;
            title = null;
            textColor = 0;
            lastBackgroundDrawable = null;
            iconVisibility = View.VISIBLE;
        }

        // Example: a highlighted model sets local bit 8 and leaves the icon VISIBLE, while a
        // non-highlighted one sets bit 4 and GONE. The model's background goes to rootLayout (slot
        // 1) and getLastBackgroundDrawable to linearLayout (slot 0).
        if ((flags & 3L) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, backgroundDrawable);
            ViewBindingAdapter.setBackground(this.linearLayout, lastBackgroundDrawable);
            TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setTextColor(textColor);
            this.iconView.setVisibility(iconVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Slot 1 goes to the base as rootLayout, slot 0 is kept here as linearLayout, slot 2 is the
     * title and slot 3 the icon; tags already used by mapBindings are cleared on all four.
     */
    private WifiTabBinding(DataBindingComponent component, View rootView, Object[] objects) {
        super(component, rootView, 1, (LinearLayoutCompat) objects[1]);
        this.rootLayout.setTag(null);
        this.linearLayout = (LinearLayoutCompat) objects[0];
        this.linearLayout.setTag(null);
        this.titleText = (AppCompatTextView) objects[2];
        this.titleText.setTag(null);
        this.iconView = (ImageFilterView) objects[3];
        this.iconView.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }
}
