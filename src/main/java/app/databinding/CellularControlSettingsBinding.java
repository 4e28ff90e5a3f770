/*
 * Holds typed references to the scroll view and the two switch buttons of the cellular control
 * settings screen. A subclass fills them in through the protected constructor. The static inflate
 * methods build the view tree from activity_cellular_control_settings and return it cast to this
 * type. The one-argument form passes the default binding component.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public abstract class CellularControlSettingsBinding extends ViewDataBinding {


    // views
    @NonNull
    public final android.widget.ScrollView rootScrollView;
    @NonNull
    public final com.suke.widget.SwitchButton downloadSwitch;
    @NonNull
    public final com.suke.widget.SwitchButton streamSwitch;

    protected CellularControlSettingsBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ScrollView rootScrollView
        , com.suke.widget.SwitchButton downloadSwitch
        , com.suke.widget.SwitchButton streamSwitch
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootScrollView = rootScrollView;
        this.downloadSwitch = downloadSwitch;
        this.streamSwitch = streamSwitch;
    }

    @NonNull
    public static CellularControlSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CellularControlSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The null parent and false attach flag mean the returned root is not added to any
        // container, so the caller must place it itself.
        return (CellularControlSettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cellular_control_settings, null, false, bindingComponent);
    }

}
