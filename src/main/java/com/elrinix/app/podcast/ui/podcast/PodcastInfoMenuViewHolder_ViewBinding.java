/*
 * Wires the refresh and cancel rows of a view tree to PodcastInfoMenuViewHolder.onMenuClick, each
 * through its own debouncing listener. No views are stored on the target; the rows are only looked
 * up to attach listeners.
 */
package com.elrinix.app.podcast.ui.podcast;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinix.app.ehthelines.R;

public class PodcastInfoMenuViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public PodcastInfoMenuViewHolder_ViewBinding(final PodcastInfoMenuViewHolder target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.refresh_menu, "method 'onMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view v, whose id lets onMenuClick tell refresh from cancel.
        target.onMenuClick(v);
      }
    });
    // view is reassigned only after the refresh listener has been set on the previous value.
    view = Utils.findRequiredView(source, R.id.cancel_menu, "method 'onMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
