/*
 * Base binding for a row layout: keeps a LinearLayoutCompat and the NodeItemModel that
 * WifiTabBinding sets in setViewModel and reads in executeBindings.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import ad.model.NodeItemModel;

public abstract class AbstractLinearBinding extends ViewDataBinding {

    protected NodeItemModel viewModel;

    public final LinearLayoutCompat rootLayout;

    protected AbstractLinearBinding(Object obj, View view, int i, LinearLayoutCompat linearLayoutCompat) {
        super(obj, view, i);
        this.rootLayout = linearLayoutCompat;
    }

}
