/*
 * Binds a MenuHandler to a menu with security, network test and VPN rows, a title and
 * connection-dependent texts, and routes row clicks back to the handler. setViewModel and field-0
 * changes set bit 1, invalidateAll sets bit 2, and executeBindings reads the model once per pass.
 * Click listeners are ClickCallback instances built with this binding and ids 1 to 3; onClick
 * handles those ids, reading the current model at click time and naming the row by a fixed string.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import callback.ClickCallback;
import ad.model.MenuHandler;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.wifi.util.ViewVisibility;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.openingwifi.networkshield.BR;

public class NetworkBinding extends AbstractNetworkBinding implements ClickCallback.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayoutCompat rootLayout;
    // bit 1: view model changed, bit 2: full rebind
    private long dirtyFlags = -1L;
    private final View.OnClickListener vpnClickListener;
    private final View.OnClickListener securityClickListener;
    private final View.OnClickListener networkClickListener;

    public NetworkBinding(DataBindingComponent binder, View root) {
        this(binder, root, ViewDataBinding.mapBindings(binder, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0 marks the model dirty; other field ids return false and do not schedule a
     * pass.
     */
    private boolean onChangeViewModel(MenuHandler menu, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object target, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((MenuHandler) target, fieldId);
    }

    @Override
    public boolean setVariable(int index, Object value) {
        // Ids other than viewModel return false so the caller learns the variable is not part of
        // this layout.
        if (BR.viewModel != index) {
            return false;
        }
        setViewModel((MenuHandler) value);
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setViewModel(MenuHandler menu) {
        // Moves change observation to the new menu so its field-0 notifications reach
        // onFieldChange as local field 0.
        updateRegistration(0, menu);
        this.viewModel = menu;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int index, View view) {
        // Ids match the constructor: 1 is securityRow, 2 networkTestRow and 3 vpnRow. Each branch
        // reads viewModel when clicked, so a model set after the listeners were attached is used,
        // and a null model makes the click a no-op; any other id does nothing.
        if (index == 1) {
            MenuHandler menu = this.viewModel;
            if (menu != null) {
                menu.onMenuClick("security", view);
            }
            return;
        }
        if (index == 2) {
            MenuHandler menu = this.viewModel;
            if (menu != null) {
                menu.onMenuClick("network_test", view);
            }
            return;
        }
        if (index == 3) {
            MenuHandler menu = this.viewModel;
            if (menu != null) {
                menu.onMenuClick("vpn", view);
            }
            return;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String title = null;
        MenuHandler menu = this.viewModel;
        int visibility = View.VISIBLE;
        boolean connected = false;
        boolean vpnEnabled = false;
        // Example: connected true and vpnEnabled false give VISIBLE for footer, subtitle and
        // action row and pass true for vpnRow; connected false hides those three with GONE.
        if ((3L & flags) != 0) {
            // With a null menu, vpnEnabled and connected stay false. The three rows become GONE
            // and vpnRow is passed true.
            if (menu != null) {
                vpnEnabled = menu.isVpnEnabled();
                title = menu.getTitle();
                connected = menu.isConnected();
            }
            if ((flags & 3L) != 0) {
                flags |= connected ? 8L : 4L;
            }
            visibility = connected ? View.VISIBLE : View.GONE;
            // From here on, connected holds !vpnEnabled and drives vpnRow's visibility.
            connected = !vpnEnabled;
        }

        // Listeners never change, so they are attached only on a forced rebind (bit 2), not on
        // every model change. networkTestRow reports id 2, securityRow id 1 and vpnRow id 3.
        if ((flags & 2L) != 0) {
            this.networkTestRow.setOnClickListener(this.networkClickListener);
            this.securityRow.setOnClickListener(this.securityClickListener);
            this.vpnRow.setOnClickListener(this.vpnClickListener);
        }

        // Model-driven views update on either bit, so a forced rebind re-applies title and
        // visibility even when the model is unchanged.
        if ((flags & 3L) != 0) {
            ViewVisibility.INSTANCE.setInvisible(this.vpnRow, connected);
            this.footerText.setVisibility(visibility);
            this.subtitleText.setVisibility(visibility);
            TextViewBindingAdapter.setText(this.titleText, title);
            this.actionRow.setVisibility(visibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * mapBindings returns 8 slots; besides slots 6 and 2, slot 5 becomes securityRow, 7 vpnRow, 4
     * footerText, 1 subtitleText and 3 titleText.
     */
    private NetworkBinding(DataBindingComponent binder, View root, Object[] bindings) {
        // Slot 0 is the root. The rest are cast in the base constructor's parameter order; for
        // example, slot 6 becomes networkTestRow and slot 2 actionRow.
        super(binder, root, 1, (LinearLayoutCompat) bindings[6], (LinearLayoutCompat) bindings[5], (LinearLayoutCompat) bindings[7], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[3], (LinearLayoutCompat) bindings[2]);
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        // mapBindings has already used these tags to assign slots, so they are cleared on every
        // bound view.
        this.rootLayout.setTag(null);
        this.networkTestRow.setTag(null);
        this.securityRow.setTag(null);
        this.vpnRow.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        this.actionRow.setTag(null);
        setRootTag(root);
        // Listeners are created before invalidateAll, so the first binding pass attaches non-null
        // listeners.
        this.vpnClickListener = new ClickCallback(this, 3);
        this.securityClickListener = new ClickCallback(this, 1);
        this.networkClickListener = new ClickCallback(this, 2);
        invalidateAll();
    }
}
