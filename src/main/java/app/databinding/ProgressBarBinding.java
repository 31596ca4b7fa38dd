/*
 * Abstract base for a layout binding that exposes one RoundCornerProgressBar as a public field,
 * set by the constructor once ViewDataBinding is initialised.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

public abstract class ProgressBarBinding extends ViewDataBinding {
    public final RoundCornerProgressBar progressBar;

    protected ProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
    }
}
