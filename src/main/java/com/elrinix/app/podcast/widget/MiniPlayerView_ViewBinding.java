/*
 * Binds the icon, title, progress bar, play/pause button and buffering indicator of a
 * MiniPlayerView. Unlike the other bindings here, it keeps a reference to the target so unbind can
 * clear those fields. Only one unbind call is allowed; a second one throws.
 */
package com.elrinix.app.podcast.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinix.app.ehthelines.R;

public class MiniPlayerView_ViewBinding implements Unbinder {
  private MiniPlayerView target;

  /**
   * The one-argument form binds a view to its own children by using the target as the search root.
   */
  @UiThread
  public MiniPlayerView_ViewBinding(MiniPlayerView target) {
    this(target, target);
  }

  @UiThread
  public MiniPlayerView_ViewBinding(MiniPlayerView target, View source) {
    // Storing target lets unbind reach the fields later and marks the binding as still live.
    this.target = target;

    target.ivHeaderIcon = Utils.findRequiredViewAsType(source, R.id.iv_epi_icon, "field 'ivHeaderIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_epi_title, "field 'tvTitle'", TextView.class);
    target.pbBar = Utils.findRequiredViewAsType(source, R.id.mini_pb_bar, "field 'pbBar'", ProgressBar.class);
    target.ibPlayPause = Utils.findRequiredViewAsType(source, R.id.ib_play_pause, "field 'ibPlayPause'", ImageButton.class);
    // bufImageView is checked as a ProgressBar, so the buf_image_view id must hold a ProgressBar.
    target.bufImageView = Utils.findRequiredViewAsType(source, R.id.buf_image_view, "field 'bufImageView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniPlayerView target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeat call fails at the check above without
    // touching them.
    this.target = null;

    target.ivHeaderIcon = null;
    target.tvTitle = null;
    target.pbBar = null;
    target.ibPlayPause = null;
    target.bufImageView = null;
  }
}
