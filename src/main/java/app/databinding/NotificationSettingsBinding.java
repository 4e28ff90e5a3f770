/*
 * Abstract binding holder for the notification settings screen, keeping the root ConstraintLayout,
 * a channel RecyclerView and three TextViews as final fields. A subclass locates the views and
 * passes them to the protected constructor, which stores all of them except dividerLine1. inflate
 * adds the default binding component and calls inflateWithComponent, which inflates the layout
 * with no parent and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;

public abstract class NotificationSettingsBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView channelList;
    @NonNull
    public final TextView allOffText;
    @NonNull
    public final TextView allOnText;
    /**
     * The layout's root view, exposed publicly; the concrete binding clears its tag after
     * construction.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView emptyHintText;
    /**
     * Parameter order is positional: root, divider, list, then the all-off, all-on and empty-hint
     * texts; dividerLine1 is kept in no field.
     */
    protected NotificationSettingsBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout
        , View dividerLine1
        , RecyclerView channelList
        , TextView allOffText
        , TextView allOnText
        , TextView emptyHintText
    ) {
        super(bindingComponent, root, localFieldCount
        );
        this.rootLayout = rootLayout;
        this.channelList = channelList;
        this.allOffText = allOffText;
        this.allOnText = allOnText;
        this.emptyHintText = emptyHintText;
    }

    @NonNull
    public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component is null unless the app has registered one with DataBindingUtil.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated @NonNull
    public static NotificationSettingsBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // The root comes back detached; the cast throws ClassCastException if the layout's binding
        // is of another type.
        return (NotificationSettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_notification_settings, null, false, bindingComponent);
    }
}
