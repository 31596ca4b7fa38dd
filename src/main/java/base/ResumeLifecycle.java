package base;

import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle owner that also tells whether it is in the foreground now; ads render into it only
 * then.
 */
public interface ResumeLifecycle extends LifecycleOwner {
    boolean getAreYouResume();
}
