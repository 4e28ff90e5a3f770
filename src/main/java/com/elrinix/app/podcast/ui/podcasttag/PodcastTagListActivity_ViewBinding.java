/*
 * Assigns the header and list views of a PodcastTagListActivity from source, checking each one
 * against its expected type. No click listeners are attached.
 */
package com.elrinix.app.podcast.ui.podcasttag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.widget.TitleBar;

public class PodcastTagListActivity_ViewBinding implements Unbinder {
  @UiThread
  public PodcastTagListActivity_ViewBinding(PodcastTagListActivity target, View source) {
    // Each lookup throws on a missing id or a wrong type, so one failure stops binding before the
    // remaining fields are set.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.pdc_title_bar, "field 'titleBar'", TitleBar.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rvTags'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_podcast_desc_title, "field 'tvTitle'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.top_logo, "field 'ivLogo'", ImageView.class);
    // ivBlurBg uses a camel-case id, unlike the snake-case ids above, so layout edits must keep
    // that exact id.
    target.ivBlurBg = Utils.findRequiredViewAsType(source, R.id.ivBlurBg, "field 'ivBlurBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
