/*
 * Binds an EpisodeDetailDialogHolder to a view tree, and all of its work happens in the
 * constructor. Each menu row is found by id in source, cast to ListItemMenu and stored on the
 * target. The download, like and cancel rows also get debouncing click listeners that call the
 * matching abstract method.
 */
package com.elrinix.app.podcast.ui.podcast;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;

public class EpisodeDetailDialogHolder_ViewBinding implements Unbinder {
  @UiThread
  public EpisodeDetailDialogHolder_ViewBinding(final EpisodeDetailDialogHolder target, View source) {
    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.download_menu, "field 'downloadMenu' and method 'onDownload'");
    target.downloadMenu = Utils.castView(view, R.id.download_menu, "field 'downloadMenu'", ListItemMenu.class);
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just dispatched,
    // so a rapid double tap calls onDownload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownload();
      }
    });
    // The share row is found and type-checked in one step, and no listener is attached.
    target.shareMenu = Utils.findRequiredViewAsType(source, R.id.share_menu, "field 'shareMenu'", ListItemMenu.class);
    // The local view is reused for each row, so each listener must be attached before view is
    // reassigned.
    view = Utils.findRequiredView(source, R.id.like_menu, "field 'likeMenu' and method 'like'");
    target.likeMenu = Utils.castView(view, R.id.like_menu, "field 'likeMenu'", ListItemMenu.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.like();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_menu, "field 'cancelMenu' and method 'cancel'");
    target.cancelMenu = Utils.castView(view, R.id.cancel_menu, "field 'cancelMenu'", ListItemMenu.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
