/*
 * Binds the speed test screen, whose root is a LinearLayoutCompat. It holds a title bar, a speed
 * text, four images (lev_chat, lev_wifi, lev_game, lev_video) split by three divider views, a
 * native ad block, and the wifi_name, max_speed, wifi_ip and wifi_mac texts. viewsWithIds gives
 * the twenty-two ids slots 1 to 22, and mapBindings fills twenty-three slots with the root at 0.
 * The private constructor casts twenty-two slots and passes them to AbstractHomeBinding. No
 * variables or observables are bound, so invalidateAll, executeBindings and hasPendingBindings
 * only set, clear and test dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.openingwifi.networkshield.R;

public class SpeedTestBinding extends AbstractHomeBinding  {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.top_bar, 1);
        viewsWithIds.put(R.id.speed, 2);
        viewsWithIds.put(R.id.lev_chat, 3);
        viewsWithIds.put(R.id.lev_divider_1, 4);
        viewsWithIds.put(R.id.lev_wifi, 5);
        viewsWithIds.put(R.id.lev_divider_2, 6);
        viewsWithIds.put(R.id.lev_game, 7);
        viewsWithIds.put(R.id.lev_divider_3, 8);
        viewsWithIds.put(R.id.lev_video, 9);
        viewsWithIds.put(R.id.n_ad_root, 10);
        viewsWithIds.put(R.id.n_ad_content, 11);
        viewsWithIds.put(R.id.n_native_ad_view, 12);
        viewsWithIds.put(R.id.n_media_view, 13);
        viewsWithIds.put(R.id.n_icon_view, 14);
        viewsWithIds.put(R.id.n_title_view, 15);
        viewsWithIds.put(R.id.n_body_view, 16);
        viewsWithIds.put(R.id.n_action_view, 17);
        viewsWithIds.put(R.id.n_place_view, 18);
        viewsWithIds.put(R.id.wifi_name, 19);
        viewsWithIds.put(R.id.max_speed, 20);
        viewsWithIds.put(R.id.wifi_ip, 21);
        viewsWithIds.put(R.id.wifi_mac, 22);
    }

    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    /**
     * Starts at -1, so a rebind is reported pending until the constructor's invalidateAll sets the
     * flags to 1.
     */
    private long dirtyFlags = -1L;
    public SpeedTestBinding(DataBindingComponent bindingComponent, View root) {
        // Twenty-three slots: slot 0 for the root plus the twenty-two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includes, viewsWithIds));
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observable slots exist (field count 0), so the empty switch returns false for every
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    public boolean setVariable (int variableId, Object variable){
        boolean variableSet = true;
        return variableSet;
    }


    /**
     * The arguments follow the alphabetical order of the view ids, not slot order. The order is
     * lev_chat (3), the three dividers (4, 6, 8), lev_game (7), lev_video (9), lev_wifi (5),
     * max_speed (20), the n_ ad views, speed (2), top_bar (1), wifi_ip (21), wifi_mac (22) and
     * wifi_name (19). To edit one entry, look up its slot in viewsWithIds.
     */
    private SpeedTestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[7]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[9]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[14]
            , (com.google.android.gms.ads.nativead.MediaView) bindings[13]
            , (com.google.android.gms.ads.nativead.NativeAdView) bindings[12]
            , (android.view.View) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.hjq.bar.TitleBar) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
        );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's lookup tag and stores this binding on the root before the first rebind
        // is requested.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
