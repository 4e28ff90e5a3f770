/*
 * Abstract binding holder for the playlist-creation content layout, exposing a switch, a title
 * input, two linear layouts and a spinner as final fields. A subclass locates the views and passes
 * six of them to the protected constructor, which stores all of them except layoutInfo. inflate
 * fills in the default binding component and delegates to inflateWithComponent, which inflates the
 * layout detached from any parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.suke.widget.SwitchButton;

public abstract class CreatePlaylistBinding extends ViewDataBinding {

    @NonNull
    public final SwitchButton switchButton;
    @NonNull
    public final EditText titleInput;
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final LinearLayout secondLayout;
    @NonNull
    public final Spinner spinner;
    /**
     * Argument order is positional and must match what subclasses pass; layoutInfo is taken but
     * kept in no field.
     */
    protected CreatePlaylistBinding(Object bindingComponent, View root, int localFieldCount
        , SwitchButton switchButton
        , EditText titleInput
        , LinearLayout layoutInfo
        , LinearLayout firstLayout
        , LinearLayout secondLayout
        , Spinner spinner
    ) {
        super(bindingComponent, root, localFieldCount
        );
        this.switchButton = switchButton;
        this.titleInput = titleInput;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.spinner = spinner;
    }

    @NonNull
    public static CreatePlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes DataBindingUtil's process-wide default component, which is null unless the app
        // has set one.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated @NonNull
    public static CreatePlaylistBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false the caller gets an unattached root and must
        // add it to a view hierarchy itself.
        return (CreatePlaylistBinding)ViewDataBinding.inflateInternal(inflater, R.layout.content_create_playlist, null, false, bindingComponent);
    }
}
