/*
 * The constructor fills the title and content TextView fields of a DescHolder from the given
 * source view, each tied to one layout id; unbind is empty, so the fields keep those views
 * afterwards.
 */
package com.elrinix.app.podcast.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinix.app.ehthelines.R;

public class APlayerTopPagerAdapter$DescHolder_ViewBinding implements Unbinder {
  @UiThread
  public APlayerTopPagerAdapter$DescHolder_ViewBinding(APlayerTopPagerAdapter.DescHolder target,
      View source) {
    target.tvTitle = Utils.c(source, R.id.tv_podcast_desc_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.c(source, R.id.tv_podcast_desc_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
