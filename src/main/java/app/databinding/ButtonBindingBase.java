/*
 * Abstract data-binding base for a button layout: the constructor takes a button, an icon, two
 * texts and a plain view, and passes the binding component, root and field count up to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBindingBase extends ViewDataBinding {
    public final View view;

    protected ButtonBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton button
        , AppCompatImageView icon
        , AppCompatTextView primaryText
        , AppCompatTextView secondaryText
        , View view
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.view = view;
    }
}
