/*
 * Assigns each public view field of EpisodeHolder from source by resource id through Utils.c,
 * passing the field name as a description and the expected view class. Unlike EpisodeHolder's own
 * constructor, it installs no click listeners and leaves the holder's episode unset.
 */
package com.elrinix.app.podcast.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinix.app.ehthelines.R;

public class EpisodeHolder_ViewBinding implements Unbinder {
    /**
     * All assignments happen here in one pass, and the annotation marks that this must run on the
     * UI thread.
     */
    @UiThread
    public EpisodeHolder_ViewBinding(EpisodeHolder target, View source) {
        target.ivPremium = Utils.c(source, R.id.ivPremium, "field 'ivPremium'", ImageView.class);
        target.tvTitle = Utils.c(source, R.id.tv_episode_title, "field 'tvTitle'", TextView.class);
        target.ivClockIcon= Utils.c(source, R.id.iv_clock_icon, "field 'ivClockIcon'", ImageView.class);
        target.tvStatus= Utils.c(source, R.id.tv_loading_status, "field 'tvStatus'", TextView.class);
        target.tvPubTime= Utils.c(source, R.id.tv_episode_publishdate, "field 'tvPubTime'", TextView.class);
        target.ivDlBtn= Utils.c(source, R.id.iv_download_btn, "field 'ivDlBtn'", ImageView.class);
        target.ivDlInd= Utils.c(source, R.id.ivDlInd, "field 'ivDlInd'", ImageView.class);
        target.tvPlayedComletion=Utils.c(source, R.id.tv_played_completion,"field 'tvPlayedComletion'",TextView.class);
        target.tvLikedCount=Utils.c(source, R.id.tv_liked_count, "field 'tvLikedCount'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
