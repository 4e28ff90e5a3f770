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

/**
 * Base binding for R.layout.downloaded_item_layout. It only holds view references;
 * DownloadedItemBindingImpl locates the views and passes them in.
 */
public abstract class DownloadedItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvPublishDate;

  @NonNull
  public final TextView tvLoadingStatus;

  @NonNull
  public final TextView tvPlayedCompletion;

  /**
   * Each field takes its view by argument position, so this parameter order must stay in step with
   * the Impl's super call.
   */
  protected DownloadedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ImageView ImageView06, ImageView ivLogo, ImageView ivPremium,
      ImageView ivDownload, ImageView ImageView01, ImageView ImageView02, TextView tvTitle,
      TextView tvPublishDate, TextView tvLoadingStatus, TextView tvPlayedCompletion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.ivLogo = ivLogo;
    this.ivPremium = ivPremium;
    this.ivDownload = ivDownload;
    this.tvTitle = tvTitle;
    this.tvPublishDate = tvPublishDate;
    this.tvLoadingStatus = tvLoadingStatus;
    this.tvPlayedCompletion = tvPlayedCompletion;
  }

  /**
   * Uses the default DataBindingComponent. root supplies layout params even when attachToRoot is
   * false.
   */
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
