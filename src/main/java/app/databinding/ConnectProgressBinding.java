/*
 * Abstract base for the connect layout binding that keeps the progress bar and the
 * connection-state text as public fields; the Lottie view and the country2 image it receives are
 * passed in but not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ConnectProgressBinding extends ViewDataBinding {
    public final ProgressBar progressBar;

    public final AppCompatTextView connectState;

    protected ConnectProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.airbnb.lottie.LottieAnimationView connectLottie
        , androidx.constraintlayout.utils.widget.ImageFilterView country2
        , ProgressBar progressBar
        , AppCompatTextView connectState
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.connectState = connectState;

    }
}
