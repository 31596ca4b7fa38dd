/*
 * Exposes the bound layout's RecyclerView as a public final field, set once by the constructor
 * after the ViewDataBinding super call.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerViewBindingBase extends ViewDataBinding {

    // views
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected RecyclerViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
