package app.databinding;

import android.view.View;

import ad.model.GroupItemModel;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCardBinding extends ViewDataBinding {

    /**
     * Assigned only by the subclass setter after it registers for change callbacks; may be null.
     */
    protected GroupItemModel viewModel;

    public final LinearLayoutCompat rootLayout;

    protected AbstractCardBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayoutCompat rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

}
