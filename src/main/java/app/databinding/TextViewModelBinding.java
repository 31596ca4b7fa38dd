/*
 * Abstract base that holds the TitleItemModel for subclasses such as TextBinding, which set it in
 * setViewModel and read it when binding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import ad.model.TitleItemModel;

public abstract class TextViewModelBinding extends ViewDataBinding {

    protected  TitleItemModel viewModel;

    protected TextViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
