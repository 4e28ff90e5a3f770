/*
 * Shows a bottom-sheet menu for an episode with go-to-show, comments and cancel items. show()
 * stores the episode, builds and displays the dialog, reveals the comments item only when the
 * podcast has comments enabled, then wires the clicks. The podcast is not stored; the go-to-show
 * listener captures it. The show and comments handlers launch PodcastActivity or CommentsActivity
 * with an id and id_tag and then dismiss, and the sheet is forced fully expanded when shown.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.ui.comments.CommentsActivity;
import com.elrinix.app.podcast.ui.home.PodcastActivity;

import logging.Logger;

import app.databinding.VPlayerMenuDialogBinding;

import app.util.CommonUtils;

public class EpisodeMenu {
    private Context context;
    private BottomSheetDialog dialog;
    private VPlayerMenuDialogBinding binding;
    private Episode episode;

    public EpisodeMenu(Context context) {
        this.context = context;
    }

    /**
     * Expands the sheet to full height through the behavior on the content view's parent.
     */
    private static void onDialogShow(View view, DialogInterface dialog) {
        Logger.d("dialog show");
        BottomSheetBehavior.from((View) view.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * A null podcast skips the launch but the menu still dismisses.
     */
    private void onPodcastClick(Podcast podcast, View view) {
        if (podcast != null) {
            PodcastActivity.launch(context, podcast.getId(), podcast.getId_tag());
        }
        dismissDialog();
    }

    private void onCommentsClick(View view) {
        if (episode != null) {
            CommentsActivity.start(context, episode.getId(), episode.getId_tag());
        }
        dismissDialog();
    }

    /**
     * Dismisses without an isShowing check; exceptions are logged.
     */
    private void onCloseClick(View view) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.error("error:%s", e);
        }
    }

    /**
     * No effect before show() or once hidden; exceptions from dismiss are logged.
     */
    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.error("error:%s", e);
        }
    }

    public void show(Episode episode, Podcast podcast) {
        this.episode = episode;
        dialog = new BottomSheetDialog(context);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        binding = VPlayerMenuDialogBinding.inflate(LayoutInflater.from(context));
        View view = binding.getRoot();

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setOnShowListener((d) -> onDialogShow(view, d));
        dialog.show();

        // The comments item is only ever made visible here, so a null podcast or disabled comments
        // leaves the layout's own visibility.
        if (podcast != null) {
            if (podcast.isEnableComments()) {
                binding.commentMenu.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are attached after dialog.show(), using this call's podcast and the episode
        // stored above.
        binding.goToShowMenu.setOnClickListener(v -> onPodcastClick(podcast, v));
        binding.commentMenu.setOnClickListener(this::onCommentsClick);
        binding.cancelMenu.setBottomPadding(CommonUtils.dpToPx(context, 3));
        binding.cancelMenu.setOnClickListener(this::onCloseClick);
    }

}
