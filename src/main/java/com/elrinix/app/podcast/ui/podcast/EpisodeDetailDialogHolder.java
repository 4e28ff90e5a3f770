/*
 * Declares the menu rows of an episode detail dialog and the click handlers a subclass must
 * supply. The matching _ViewBinding class fills the four fields and sends download, like and
 * cancel clicks to these abstract methods.
 */
package com.elrinix.app.podcast.ui.podcast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;

public abstract class EpisodeDetailDialogHolder {
    @BindView(R.id.download_menu) ListItemMenu downloadMenu;
    @BindView(R.id.share_menu) ListItemMenu shareMenu;
    @BindView(R.id.like_menu) ListItemMenu likeMenu;
    @BindView(R.id.cancel_menu) ListItemMenu cancelMenu;

    @OnClick(R.id.download_menu)
    public abstract void onDownload();
    @OnClick(R.id.like_menu)
    public abstract void like();

    @OnClick(R.id.cancel_menu)
    public abstract void cancel();
}
