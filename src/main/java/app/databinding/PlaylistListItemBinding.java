/*
 * Abstract binding holder for a playlist list row with a cover image and three TextViews. Its
 * inflate takes a parent and an attachToRoot flag, so the parent's layout params apply while the
 * caller decides whether to attach. inflate fills in the default binding component and delegates
 * to inflateWithComponent, which calls ViewDataBinding.inflateInternal with the given parent and
 * flag.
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

public abstract class PlaylistListItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    /**
     * Views are positional; subclasses must pass them in this order.
     */
    protected PlaylistListItemBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView coverImage
        , TextView countText
        , TextView subtitleText
        , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount
        );
        this.coverImage = coverImage;
        this.countText = countText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public static PlaylistListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one has been set.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated @NonNull
    public static PlaylistListItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // params and may be null.
        return (PlaylistListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.playlist_list_item, root, attachToRoot, bindingComponent);
    }
}
