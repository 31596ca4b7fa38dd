/*
 * Binds a GroupItemModel to a card row: title text, thumbnail icon, badge icon and root
 * background. Setting the model, or a change it reports with field id 0, sets bit 1 of dirtyFlags,
 * while invalidateAll sets bit 2; either bit makes the next executeBindings pass read all four
 * values and push them to the views. The constructor builds the binding from mapBindings slots and
 * ends with invalidateAll, so the first pass always runs.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import ad.model.GroupItemModel;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.openingwifi.networkshield.BR;

public class CardItemBinding extends AbstractCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1 (all bits) until the constructor finishes; invalidateAll then narrows it to 2.
     */
    private long dirtyFlags = -1L;
    private final ImageFilterView badgeIcon;
    private final ImageFilterView thumbIcon;
    private final AppCompatTextView titleText;

    public CardItemBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0 marks the binding dirty; any other id returns false and schedules nothing.
     */
    private boolean onChangeViewModel(GroupItemModel item, int fieldType) {
        if (fieldType != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int index, Object target, int field) {
        // Index 0 is the only observed slot, registered by updateRegistration(0, item) in
        // setViewModel.
        if (index != 0) {
            return false;
        }
        return onChangeViewModel((GroupItemModel) target, field);
    }

    @Override
    public boolean setVariable(int id, Object value) {
        // Returns false for ids other than viewModel so the caller knows the variable does not
        // belong to this layout.
        if (BR.viewModel != id) {
            return false;
        }
        setViewModel((GroupItemModel) value);
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public void setViewModel(GroupItemModel item) {
        // Moves the change listener to the new model so its later notifications reach
        // onFieldChange.
        updateRegistration(0, item);
        this.viewModel = item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String title = null;
        Drawable background = null;
        Drawable icon = null;
        Drawable badge = null;
        GroupItemModel model = this.viewModel;
        // A null model leaves all four values null, so the pass clears the title, both icons and
        // the background.
        if ((3 & flags) != 0 && model != null) {
            title = model.getTitle();
            background = model.getExpandDrawable();
            icon = model.getIcon();
            badge = model.getGroupDrawable();
        }
        if ((3 & flags) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, background);
            ImageViewBindingAdapter.setImageDrawable(this.thumbIcon, icon);
            TextViewBindingAdapter.setText(this.titleText, title);
            ImageViewBindingAdapter.setImageDrawable(this.badgeIcon, badge);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Slots from mapBindings: 0 root layout, 1 thumbIcon, 2 titleText, 3 badgeIcon.
     */
    private CardItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 1, (LinearLayoutCompat) bindings[0]);
        this.rootLayout.setTag(null);
        this.badgeIcon = (ImageFilterView) bindings[3];
        this.badgeIcon.setTag(null);
        this.thumbIcon = (ImageFilterView) bindings[1];
        this.thumbIcon.setTag(null);
        this.titleText = (AppCompatTextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
