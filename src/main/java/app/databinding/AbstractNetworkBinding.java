/*
 * Base binding for a menu layout with three clickable rows, title, subtitle and footer texts and
 * an action row, plus the MenuHandler that NetworkBinding sets, reads when binding and calls on
 * clicks.
 */
package app.databinding;

import android.view.View;

import ad.model.MenuHandler;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractNetworkBinding extends ViewDataBinding {

    protected MenuHandler viewModel;

    public final AppCompatTextView footerText;
    public final LinearLayoutCompat vpnRow;
    public final LinearLayoutCompat actionRow;
    public final LinearLayoutCompat securityRow;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final LinearLayoutCompat networkTestRow;

    /**
     * Views are assigned by position: the first three layouts become networkTestRow, securityRow
     * and vpnRow, the three text views become footerText, subtitleText and titleText, and the last
     * layout becomes actionRow.
     */
    protected AbstractNetworkBinding(Object obj, View view, int i, LinearLayoutCompat linearLayoutCompat, LinearLayoutCompat linearLayoutCompat2, LinearLayoutCompat linearLayoutCompat3, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, LinearLayoutCompat linearLayoutCompat4) {
        super(obj, view, i);
        this.networkTestRow = linearLayoutCompat;
        this.securityRow = linearLayoutCompat2;
        this.vpnRow = linearLayoutCompat3;
        this.footerText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
        this.titleText = appCompatTextView3;
        this.actionRow = linearLayoutCompat4;
    }

}
