/*
 * Abstract typed holder for one row of the notification settings list: an icon, a title and a
 * switch. The inflate methods create notification_settings_item_layout under an optional parent
 * and return its binding cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.suke.widget.SwitchButton;

public abstract class NotificationSettingsItemBinding extends ViewDataBinding  {

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final SwitchButton switchButton;

    @NonNull
    public final TextView tvTitle;

    protected NotificationSettingsItemBinding(Object bindingComponent, View root, int localFieldCount
                                              , View div
                                              , ImageView ivIcon
                                              , SwitchButton switchButton
                                              , TextView tvTitle
    ) {
        // localFieldCount is passed straight to the base class. It sets how many observables the
        // concrete subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.switchButton = switchButton;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static NotificationSettingsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil. With a non-null root and attachToRoot
        // false, the parent supplies layout params but the view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NotificationSettingsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the layout being registered with a binding class that extends this
        // one. With attachToRoot true, the row is added to root at once.
        return (NotificationSettingsItemBinding) inflateInternal(inflater, R.layout.notification_settings_item_layout, root, attachToRoot, bindingComponent);
    }

}
