/*
 * Shows a podcast's title and description in a bottom sheet with refresh and cancel items. Both
 * items share one click listener: a refresh click calls the RefreshListener passed to the
 * constructor, and any click then dismisses. Each show() call builds a new dialog, loads the
 * description into the web view and expands the sheet fully once it appears.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Podcast;

import logging.Logger;

import app.databinding.PdcInfoMenuBinding;

public class PodcastMenu {

    /**
     * Called when the refresh item is tapped, before the sheet is dismissed.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    private Context context;
    private BottomSheetDialog dialog;
    private RefreshListener listener;

    public PodcastMenu(Context context, RefreshListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * One listener serves both items and routes on the clicked view's id.
     */
    private final View.OnClickListener clickListener = (view) -> onMenuClick(view);

    /**
     * Only the refresh id reaches the listener, so a tap on cancel just dismisses.
     */
    private void onMenuClick(View v) {
        if (v.getId() == R.id.refresh_menu) {
            listener.onRefresh();
        }
        dismissDialog();
    }

    /**
     * Expands the sheet to full height through the behavior on the content view's parent.
     */
    private static void onDialogShow(View view, DialogInterface dialog) {
        BottomSheetBehavior.from((View) view.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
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

    /**
     * The podcast must be non-null, since its title and description are read directly; the
     * description loads with a base URL from string resources.
     */
    public void show(Podcast podcast) {
        dialog = new BottomSheetDialog(context);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        PdcInfoMenuBinding binding = PdcInfoMenuBinding.inflate(LayoutInflater.from(context));
        View view = binding.getRoot();

        binding.descriptionTitleText.setText(podcast.getTitle());
        binding.descriptionWebView.loadContent(podcast.getDesc(), context.getString(R.string.description_url));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setOnShowListener((d) -> onDialogShow(view, d));
        dialog.show();

        // Clicks are attached only after the dialog is shown, and both go through the shared
        // listener.
        binding.refreshMenu.setOnClickListener(clickListener);
        binding.cancelMenu.setOnClickListener(clickListener);
    }

}
