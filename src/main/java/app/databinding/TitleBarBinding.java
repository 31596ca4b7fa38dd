/*
 * Abstract base exposing a title bar, two texts and left and right images as public final fields,
 * assigned from the constructor arguments once ViewDataBinding is set up.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;

public abstract class TitleBarBinding extends ViewDataBinding {
    public final AppCompatTextView primaryText;

    public final AppCompatTextView secondaryText;

    public final ImageFilterView leftIcon;

    public final ImageFilterView rightIcon;

    public final TitleBar titleBar;

    /**
     * Subclasses pass views by position. Two arguments of the same type, such as the two texts or
     * the two images, would be swapped without any error if passed out of order.
     */
    protected TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView primaryText
        , androidx.appcompat.widget.AppCompatTextView secondaryText
        , androidx.constraintlayout.utils.widget.ImageFilterView leftIcon
        , androidx.constraintlayout.utils.widget.ImageFilterView rightIcon
        , TitleBar titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleBar = titleBar;
    }
}
