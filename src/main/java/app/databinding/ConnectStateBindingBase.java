/*
 * Abstract base for a row binding that exposes the root LinearLayoutCompat and holds a protected
 * WifiItemModel, which subclasses such as StatusItemBinding set and then read when they bind.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import ad.model.WifiItemModel;

public abstract class ConnectStateBindingBase extends ViewDataBinding {
    protected WifiItemModel viewModel;
    public final LinearLayoutCompat rootLayout;

    protected ConnectStateBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayoutCompat rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
