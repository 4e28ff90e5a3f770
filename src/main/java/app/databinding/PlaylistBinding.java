/*
 * Exposes the playlist screen's progress bar and RecyclerView and inflates the playlist activity
 * layout with the default binding component. Inflation always uses no parent, so the root view
 * comes back unattached and must be set as content by whatever shows it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;

public abstract class PlaylistBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView playlist;

  protected PlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loading, RecyclerView playlist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    this.playlist = playlist;
  }

  @NonNull
  public static PlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent( inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());

  }

  @Deprecated
  @NonNull
  public static PlaylistBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the binding's root is the layout's own top view
    // rather than a parent it was added to.
    return (PlaylistBinding)ViewDataBinding.inflateInternal( inflater, R.layout.activity_playlist, null, false, component);
  }
}
