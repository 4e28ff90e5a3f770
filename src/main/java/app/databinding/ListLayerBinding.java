/*
 * Abstract binding that keeps typed references to eight views of a list layer layout: four Layer
 * helpers, a progress bar, a RecyclerView and two text views. A PodcastViewModel reaches it
 * through setViewModel, which a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.channels.PodcastViewModel;

public abstract class ListLayerBinding extends ViewDataBinding {
  @NonNull
  public final Layer layerTop;

  @NonNull
  public final Layer layerMiddle;

  @NonNull
  public final Layer layerBottom;

  @NonNull
  public final Layer layerAction;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  /**
   * The subclass passes every view it located, in a fixed positional order, and each stored field
   * takes the parameter of the same name. Inserting a parameter shifts every later argument, so
   * the constructor and its caller must change together.
   */
  protected ListLayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clLayer, View vTopLayer, ImageView ivCover, ImageView ivLeftLogo,
      ImageView ivMenu, ImageView ivRightLogo, View vBottomLayer, Layer layerTop, Layer layerMiddle,
      Layer layerBottom, Layer layerAction, ProgressBar progressBar, RecyclerView rvItems,
      TextView tvTitle, TextView tvStatus, TextView tvDesc, TextView tvMenu, TextView tvRating,
      TextView tvDownloads, TextView tvAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layerTop = layerTop;
    this.layerMiddle = layerMiddle;
    this.layerBottom = layerBottom;
    this.layerAction = layerAction;
    this.progressBar = progressBar;
    this.rvItems = rvItems;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
  }

  /**
   * The annotation allows null. What a null view model means for the views is up to the
   * implementing subclass.
   */
  public abstract void setViewModel(@Nullable PodcastViewModel viewModel);
}
