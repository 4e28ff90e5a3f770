/*
 * Binds the row layout of an item in the downloading list and exposes its checkbox, its cover and
 * status images, and its title, size and date texts as final fields. The static inflate helpers
 * load that layout and return the binding, passing the parent and the attach choice straight
 * through.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public abstract class DownloadingItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox selectBox;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView status;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView date;

  protected DownloadingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox selectBox, ImageView moreBtn, ImageView titles, ImageView cover, ImageView status,
      ImageView divider, TextView title, TextView size, TextView date, TextView percent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectBox = selectBox;
    this.cover = cover;
    this.status = status;
    this.title = title;
    this.size = size;
    this.date = date;
  }

  @NonNull
  public static DownloadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so callers that need none can skip the second method.
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return inflateWithComponent( inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());

  }

  @Deprecated
  @NonNull
  public static DownloadingItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the list item layout and returns its binding as a ViewDataBinding,
    // which is narrowed here.
    return (DownloadingItemBinding)ViewDataBinding.inflateInternal( inflater, R.layout.downloading_list_item_layout, root, attachToRoot, component);
  }
}
