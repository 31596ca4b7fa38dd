package app.databinding;

import android.view.View;

import ad.model.MenuHandler;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the menu rows and texts that are bound to a MenuHandler.
 */
public abstract class AbstractNetworkBinding extends ViewDataBinding {

    /**
     * Assigned only by the subclass setter; may be null, in which case clicks are dropped.
     */
    protected MenuHandler viewModel;

    public final AppCompatTextView footerText;
    public final LinearLayoutCompat networkRow;
    public final LinearLayoutCompat actionRow;
    public final LinearLayoutCompat securityRow;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final LinearLayoutCompat vpnRow;

    /**
     * Fields are filled by position. The four row layouts share a type, so the order must match
     * NetworkBinding's slot casts.
     */
    protected AbstractNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayoutCompat vpnRow, LinearLayoutCompat securityRow, LinearLayoutCompat networkRow, AppCompatTextView footerText, AppCompatTextView subtitleText, AppCompatTextView titleText, LinearLayoutCompat actionRow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vpnRow = vpnRow;
        this.securityRow = securityRow;
        this.networkRow = networkRow;
        this.footerText = footerText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.actionRow = actionRow;
    }

}
