/*
 * Holds typed references to the edit-playlist screen's views: a loading bar, the list, and three
 * text actions for check-all, delete and download. Callers get an instance from inflate. inflate
 * builds the layout with no parent and the default binding component, and the base constructor
 * receives the views already found in that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;

public abstract class ActivityEditPlaylistBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvEditPlaylist;

  @NonNull
  public final TextView tvCheckAll;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDownload;

  protected ActivityEditPlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbLoading, RecyclerView rvEditPlaylist, TextView tvCheckAll,
      TextView tvDelete, TextView tvDownload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLoading = pbLoading;
    this.rvEditPlaylist = rvEditPlaylist;
    this.tvCheckAll = tvCheckAll;
    this.tvDelete = tvDelete;
    this.tvDownload = tvDownload;
  }

  @NonNull
  public static ActivityEditPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, so a caller without a custom component only needs an
    // inflater.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the returned root stands alone until the
    // caller places it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_playlist, null, false, component);
  }
}
