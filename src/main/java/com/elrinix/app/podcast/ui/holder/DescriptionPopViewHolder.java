/*
 * Declares the episode description popup's views as annotated fields for a binder to fill. Closing
 * is left to subclasses, and a click on the close button is routed to close().
 */
package com.elrinix.app.podcast.ui.holder;

import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinix.app.ehthelines.R;

public abstract class DescriptionPopViewHolder {

    @BindView(R.id.ib_close_button)
    ImageButton btnClose;
    @BindView(R.id.tv_episode_title)
    TextView tvEpiTitle;
    @BindView(R.id.tv_pub_time)
    TextView tvPubTime;
    @BindView(R.id.tv_episode_description)
    TextView tvDesc;
    /**
     * Unlike the other views, scrollview is public, so code outside this package can reach it.
     */
    @BindView(R.id.scrollview)
    public ScrollView scrollview;

    @OnClick(R.id.ib_close_button)
    public abstract void close();
}
