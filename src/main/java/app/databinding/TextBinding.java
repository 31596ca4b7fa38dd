/*
 * Binds a single text row to a TitleItemModel. setViewModel or setVariable stores the model in the
 * inherited viewModel field, registers it as observable slot 0 and requests a rebind;
 * executeBindings then writes the model's title into the text view. Bit 0x1 of dirtyFlags marks a
 * model change, and bit 0x2 marks a call to invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.openingwifi.networkshield.BR;

import ad.model.TitleItemModel;

public class TextBinding extends TextViewModelBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    private final LinearLayoutCompat rootLayout;
    private final AppCompatTextView textView;

    private long dirtyFlags = -1L;
    public TextBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root LinearLayoutCompat at 0 and the text view at 1; no id table is
        // given.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    /**
     * Assigns rather than ORs, so a pending 0x1 is replaced; 2 still satisfies the 0x3 check.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }
    public void setViewModel(TitleItemModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        TitleItemModel viewModel = this.viewModel;

        // Either bit re-reads the title; with a null model, viewModelTitle stays null and the text
        // view is given null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelTitle);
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is handled. A value of another type fails the cast, and any other id
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((TitleItemModel) variable);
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
                return onChangeViewModel((TitleItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (field id 0) marks the model dirty and returns true, so a rebind
     * follows. A single-property notification returns false, and the title is not refreshed.
     */
    private boolean onChangeViewModel(TitleItemModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private TextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
