/*
 * Holds typed references to the settings screen's views. These include ListItemMenu rows for
 * options such as seek step, cellular control and language, SwitchButton toggles, the
 * unplayed-count TextView with its increment and decrement ImageButtons, dividers, and account and
 * version text. The static inflate methods create an instance from fragment_settings through
 * ViewDataBinding.inflateInternal, and the constructor assigns each public field once. Because the
 * fields are final, views cannot be swapped after construction, and callers read them straight
 * from these fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.suke.widget.SwitchButton;

public abstract class SettingsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSignupOrLogout;
    @NonNull
    public final TextView countUnplayed;
    @NonNull
    public final SwitchButton ifDeletePlayedBtn;
    @NonNull
    public final ImageButton increUnplayedCountBtn;
    @NonNull
    public final View lineAllowRotation;
    @NonNull
    public final View lineLanguage;
    @NonNull
    public final LinearLayout llAllowRotation;
    @NonNull
    public final ListItemMenu lmCellularControl;
    @NonNull
    public final ListItemMenu lmLicenseCredits;
    @NonNull
    public final ListItemMenu lmNewEpisodesNotification;
    @NonNull
    public final ListItemMenu lmPrivateNotice;
    @NonNull
    public final ListItemMenu lmSeekstep;
    @NonNull
    public final ListItemMenu lmSwitchLanguage;
    @NonNull
    public final View noticeDivider;
    @NonNull
    public final ImageButton reduceUnplayedCountBtn;
    @NonNull
    public final SwitchButton tbAutoPlayNextEpisode;
    @NonNull
    public final SwitchButton toggleBtnAllowRotation;
    @NonNull
    public final TextView tvAccount;
    @NonNull
    public final TextView tvAppVersion;

    /**
     * The parameter list is positional: the subclass passes twenty-two views in exactly this
     * order. Several neighbours share a type (View, ListItemMenu, SwitchButton), so reordering
     * either side compiles but hands views to the wrong fields.
     */
    protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSignupOrLogout, TextView countUnplayed,
                                      SwitchButton ifDeletePlayedBtn, ImageButton increUnplayedCountBtn, View lineAllowRotation,
                                      View lineLanguage, LinearLayout llAllowRotation, LinearLayout llSettingItem1, ListItemMenu lmCellularControl, ListItemMenu lmLicenseCredits, ListItemMenu lmNewEpisodesNotification, ListItemMenu lmPrivateNotice,
                                      ListItemMenu lmSeekstep, ListItemMenu lmSwitchLanguage, View noticeDivider, ImageButton reduceUnplayedCountBtn,
                                      ScrollView rlSettingsContainer, SwitchButton tbAutoPlayNextEpisode, SwitchButton toggleBtnAllowRotation, TextView tvAccount, TextView tvAccountLabel, TextView tvAppVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSignupOrLogout = btnSignupOrLogout;
        this.countUnplayed = countUnplayed;
        this.ifDeletePlayedBtn = ifDeletePlayedBtn;
        this.increUnplayedCountBtn = increUnplayedCountBtn;
        this.lineAllowRotation = lineAllowRotation;
        this.lineLanguage = lineLanguage;
        this.llAllowRotation = llAllowRotation;
        this.lmCellularControl = lmCellularControl;
        this.lmLicenseCredits = lmLicenseCredits;
        this.lmNewEpisodesNotification = lmNewEpisodesNotification;
        this.lmPrivateNotice = lmPrivateNotice;
        this.lmSeekstep = lmSeekstep;
        this.lmSwitchLanguage = lmSwitchLanguage;
        this.noticeDivider = noticeDivider;
        this.reduceUnplayedCountBtn = reduceUnplayedCountBtn;
        this.tbAutoPlayNextEpisode = tbAutoPlayNextEpisode;
        this.toggleBtnAllowRotation = toggleBtnAllowRotation;
        this.tvAccount = tvAccount;
        this.tvAppVersion = tvAppVersion;
    }
    @NonNull
    public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default binding component, keeping the parent and
        // attach flag unchanged.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the parent only supplies layout params for the
        // fragment_settings root; with true, inflateInternal adds the root to it.
        return androidx.databinding.ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, com.elrinix.app.ehthelines.R.layout.fragment_settings, root, attachToRoot, component);
    }

}
