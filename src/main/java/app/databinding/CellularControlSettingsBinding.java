package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

/**
 * Views of activity_cellular_control_settings: the scroll container and two switches.
 */
public abstract class CellularControlSettingsBinding extends ViewDataBinding {


    // views
    @NonNull
    public final android.widget.ScrollView rootScrollView;
    @NonNull
    public final com.suke.widget.SwitchButton firstSwitch;
    @NonNull
    public final com.suke.widget.SwitchButton secondSwitch;

    protected CellularControlSettingsBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ScrollView rootScrollView
        , com.suke.widget.SwitchButton playSwitchButton
        , com.suke.widget.SwitchButton updateSwitchButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootScrollView = rootScrollView;
        // firstSwitch holds the argument passed as playSwitchButton, and secondSwitch the one
        // passed as updateSwitchButton.
        this.firstSwitch = playSwitchButton;
        this.secondSwitch = updateSwitchButton;
    }

    @NonNull
    public static CellularControlSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CellularControlSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller has to place the returned
        // root view.
        return (CellularControlSettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cellular_control_settings, null, false, bindingComponent);
    }

}
