/*
 * Declares one abstract click handler shared by the refresh and cancel menu rows. It receives the
 * clicked view so the rows can be told apart.
 */
package com.elrinix.app.podcast.ui.podcast;

import android.view.View;

import butterknife.OnClick;

import com.elrinix.app.ehthelines.R;

public abstract class PodcastInfoMenuViewHolder {

    @OnClick({R.id.refresh_menu, R.id.cancel_menu})
    public abstract void onMenuClick(View view);

}
