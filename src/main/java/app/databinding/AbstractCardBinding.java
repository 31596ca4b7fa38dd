/*
 * Base binding for a card layout: keeps the root LinearLayoutCompat and the GroupItemModel that
 * CardItemBinding stores in setViewModel and reads in executeBindings.
 */
package app.databinding;

import android.view.View;

import ad.model.GroupItemModel;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCardBinding extends ViewDataBinding {

    protected GroupItemModel viewModel;

    public final LinearLayoutCompat rootLayout;

    protected AbstractCardBinding(Object obj, View view, int i, LinearLayoutCompat linearLayoutCompat) {
        super(obj, view, i);
        this.rootLayout = linearLayoutCompat;
    }

}
