/*
 * Connects the views of the inflated settings screen to the SettingsBinding fields, without
 * observables or expressions. mapBindings fills a 23-slot array from the id table, and the private
 * constructor casts each slot in the order the superclass expects. The dirty flag only tracks
 * whether the first, empty binding pass has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

/**
 * Binds activity_settings_new, the settings screen: account, switches, menus and the kept-downloads
 * counter. No expressions.
 */
public class SettingsBinding2 extends SettingsBinding {

    /**
     * The layout includes no other layouts, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 1 to 22; slot 0 is the root LinearLayout, which is why
        // mapBindings is given 23.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bt_signup_or_logout, 1);
        sViewsWithIds.put(R.id.tv_app_version, 2);
        sViewsWithIds.put(R.id.if_delete_played_btn, 3);
        sViewsWithIds.put(R.id.incre_unplayed_count_btn, 4);
        sViewsWithIds.put(R.id.ll_allow_rotation, 5);
        sViewsWithIds.put(R.id.line_allow_rotation, 6);
        sViewsWithIds.put(R.id.ll_setting_item1, 7);
        sViewsWithIds.put(R.id.ll_general_settings, 8);
        sViewsWithIds.put(R.id.lmCellularControl, 9);
        sViewsWithIds.put(R.id.lm_license_credits, 10);
        sViewsWithIds.put(R.id.lmNewEpisodesNotification, 11);
        sViewsWithIds.put(R.id.lm_private_notice, 12);
        sViewsWithIds.put(R.id.lm_switch_language, 13);
        sViewsWithIds.put(R.id.lmSeekstep, 14);
        sViewsWithIds.put(R.id.notice_divider, 15);
        sViewsWithIds.put(R.id.reduce_unplayed_count_btn, 16);
        sViewsWithIds.put(R.id.rlSettingsContainer, 17);
        sViewsWithIds.put(R.id.tb_auto_play_next_episode, 18);
        sViewsWithIds.put(R.id.toggle_btn_allow_rotation, 19);
        sViewsWithIds.put(R.id.count_unplayed, 20);
        sViewsWithIds.put(R.id.line_language, 21);
        sViewsWithIds.put(R.id.tv_account, 22);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public SettingsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private SettingsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, so onFieldChange never has anything to track; each
        // cast's slot must match its id in sViewsWithIds.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (com.suke.widget.SwitchButton) bindings[3]
                , (android.widget.ImageButton) bindings[4]
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[9]
                , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[10]
                , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[11]
                , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[12]
                , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[13]
                , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[14]
                , (android.view.View) bindings[15]
                , (android.widget.ImageButton) bindings[16]
                , (android.widget.ScrollView) bindings[17]
                , (com.suke.widget.SwitchButton) bindings[18]
                , (com.suke.widget.SwitchButton) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.view.View) bindings[21]
                , (android.widget.TextView) bindings[22]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one binding pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // There is a single flag, set here and cleared by executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between an invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound here, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
