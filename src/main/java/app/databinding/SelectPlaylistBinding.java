/*
 * Abstract binding holder for the playlist selection screen, exposing one RecyclerView. inflate
 * supplies the default binding component to inflateWithComponent, which inflates the layout
 * detached from any parent and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;

public abstract class SelectPlaylistBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView playlist;
    protected SelectPlaylistBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView playlist
    ) {
        // Only the component, root and field count go to ViewDataBinding; the list is kept here.
        super(bindingComponent, root, localFieldCount
        );
        this.playlist = playlist;
    }

    @NonNull
    public static SelectPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated @NonNull
    public static SelectPlaylistBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null parent means no parent layout params are applied, and the caller must attach the
        // root itself.
        return (SelectPlaylistBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_select_playlist, null, false, bindingComponent);
    }
}
