/*
 * Abstract binding for the choose-settings layout that exposes its ListView and inflates that
 * layout without a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public abstract class ChooseSettingsItemBinding extends ViewDataBinding {
    @NonNull
    public final ListView listView;

    protected ChooseSettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ListView listView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
    }

    @NonNull
    public static ChooseSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the overload below with the library's default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChooseSettingsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated root comes back detached and the
        // layout parameters on its XML root are not applied until the caller adds it to a
        // container.
        return ViewDataBinding.<ChooseSettingsItemBinding>inflateInternal(inflater, R.layout.activity_choose_settings_item, null, false, component);
    }

}
