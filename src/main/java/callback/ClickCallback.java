package callback;

import android.view.View;

/**
 * Click listener a binding creates per clickable view: it reports the click to the binding's
 * ClickHandler together with the source id it was created with.
 */
public final class ClickCallback implements View.OnClickListener {

    private final ClickHandler handler;
    private final int sourceId;

    public ClickCallback(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }

    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }
}
