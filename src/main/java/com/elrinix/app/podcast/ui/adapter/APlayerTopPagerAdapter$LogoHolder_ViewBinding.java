/*
 * The constructor fills the logo ImageView and the episode and podcast title TextViews of a
 * LogoHolder from the given source view, each tied to one layout id; unbind is empty, so the
 * holder keeps those references.
 */
package com.elrinix.app.podcast.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinix.app.ehthelines.R;

public class APlayerTopPagerAdapter$LogoHolder_ViewBinding implements Unbinder {
  @UiThread
  public APlayerTopPagerAdapter$LogoHolder_ViewBinding(APlayerTopPagerAdapter.LogoHolder target,
      View source) {
    target.ivLogo = Utils.c(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvEpiTitle = Utils.c(source, R.id.tv_epi_title, "field 'tvEpiTitle'", TextView.class);
    target.tvPodTitle = Utils.c(source, R.id.tv_pod_title, "field 'tvPodTitle'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
