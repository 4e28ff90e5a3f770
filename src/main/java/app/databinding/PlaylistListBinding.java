/*
 * Exposes the playlist list activity's loading ProgressBar and RecyclerView as fields, and
 * inflates that layout. The inflate methods give the runtime the layout resource with no parent,
 * and it returns a PlaylistListBindingImpl whose constructor has filled both fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;

public abstract class PlaylistListBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView playlistRecycler;

  /**
   * The progress bar comes first and the recycler second; the subclass passes bindings[2] then
   * bindings[1] to match this order.
   */
  protected PlaylistListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbLoading, RecyclerView playlistRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLoading = pbLoading;
    this.playlistRecycler = playlistRecycler;
  }

  @NonNull
  public static PlaylistListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component, normally null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static PlaylistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag return the root detached, so the caller must install
    // it, for example with setContentView.
    return ViewDataBinding.<PlaylistListBinding>inflateInternal(inflater, R.layout.activity_playlist_list, null, false, component);
  }
}
