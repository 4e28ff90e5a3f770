/*
 * Binds the settings layout. The public constructor calls mapBindings once to gather the
 * LinearLayout root into slot 0 and twenty-two id-tagged views into slots 1 to 22, and the private
 * constructor casts each slot to the matching parent parameter. No variables or observable fields
 * exist, so binding state is one dirty flag: invalidateAll sets it to 1 and calls requestRebind,
 * executeBindings resets it to 0, and hasPendingBindings returns true while it is nonzero.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.suke.widget.SwitchButton;

public class SettingsFragmentBindingImpl extends SettingsFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run from 1 in the order listed, so slot 0 stays free for the root. Adding a
        // view means a new id, a new slot here, the array size in the constructor raised by one,
        // and a matching argument below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlSettingsContainer, 1);
        sViewsWithIds.put(R.id.ll_setting_item1, 2);
        sViewsWithIds.put(R.id.tv_accountlabel, 3);
        sViewsWithIds.put(R.id.tv_account, 4);
        sViewsWithIds.put(R.id.lmSeekstep, 5);
        sViewsWithIds.put(R.id.lmCellularControl, 6);
        sViewsWithIds.put(R.id.ll_allow_rotation, 7);
        sViewsWithIds.put(R.id.toggle_btn_allow_rotation, 8);
        sViewsWithIds.put(R.id.line_allow_rotation, 9);
        sViewsWithIds.put(R.id.lmNewEpisodesNotification, 10);
        sViewsWithIds.put(R.id.if_delete_played_btn, 11);
        sViewsWithIds.put(R.id.tb_auto_play_next_episode, 12);
        sViewsWithIds.put(R.id.count_unplayed, 13);
        sViewsWithIds.put(R.id.reduce_unplayed_count_btn, 14);
        sViewsWithIds.put(R.id.incre_unplayed_count_btn, 15);
        sViewsWithIds.put(R.id.lm_switch_language, 16);
        sViewsWithIds.put(R.id.line_language, 17);
        sViewsWithIds.put(R.id.lm_license_credits, 18);
        sViewsWithIds.put(R.id.lm_private_notice, 19);
        sViewsWithIds.put(R.id.notice_divider, 20);
        sViewsWithIds.put(R.id.bt_signup_or_logout, 21);
        sViewsWithIds.put(R.id.tv_app_version, 22);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public SettingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 equals slot 0 plus the highest slot, 22, from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private SettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so the slots jump around.
        // bt_signup_or_logout in slot 21 comes first as btnSignupOrLogout, tv_app_version in slot
        // 22 comes last, and the ScrollView from rlSettingsContainer, slot 1, is the seventeenth
        // argument.
        super(bindingComponent, root, 0
            , (Button) bindings[21]
            , (TextView) bindings[13]
            , (SwitchButton) bindings[11]
            , (ImageButton) bindings[15]
            , (View) bindings[9]
            , (View) bindings[17]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[2]
            , (ListItemMenu) bindings[6]
            , (ListItemMenu) bindings[18]
            , (ListItemMenu) bindings[10]
            , (ListItemMenu) bindings[19]
            , (ListItemMenu) bindings[5]
            , (ListItemMenu) bindings[16]
            , (View) bindings[20]
            , (ImageButton) bindings[14]
            , (ScrollView) bindings[1]
            , (SwitchButton) bindings[12]
            , (SwitchButton) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[22]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, once all fields are assigned; it replaces the all-ones initial value of
        // dirtyFlags with 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
