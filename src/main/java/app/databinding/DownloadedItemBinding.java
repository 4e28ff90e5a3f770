/*
 * Holds references to the views of one downloaded-episode row: a selection check box, logo, title,
 * publish date, loading status, played completion, and download indicator and button. Rows are
 * created through inflate with a parent and an attach flag, the usual shape for list item views,
 * using the default binding component.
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

public abstract class DownloadedItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView ivDownloadIndicator;

  @NonNull
  public final ImageView ivDownloadBtn;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvPublishDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvLoadingStatus;

  @NonNull
  public final TextView tvPlayedCompletion;

  /**
   * Takes every view the layout assigns, in a fixed order that the implementing subclass must
   * match when it casts its bindings array.
   */
  protected DownloadedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ImageView ivClockIcon, ImageView ivDownloadIndicator, ImageView ivDownloadBtn,
      ImageView ivLogo, ImageView ivPremium, ImageView ivPublishDateIcon, TextView tvPublishDate,
      TextView tvTitle, TextView tvLoadingStatus, TextView tvPlayedCompletion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.ivDownloadIndicator = ivDownloadIndicator;
    this.ivDownloadBtn = ivDownloadBtn;
    this.ivLogo = ivLogo;
    this.tvPublishDate = tvPublishDate;
    this.tvTitle = tvTitle;
    this.tvLoadingStatus = tvLoadingStatus;
    this.tvPlayedCompletion = tvPlayedCompletion;
  }

  @NonNull
  public static DownloadedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DownloadedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.downloaded_item_layout, root, attachToRoot, component);
  }
}
