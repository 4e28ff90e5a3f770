/*
 * Wires a DescriptionPopViewHolder to a layout once, on the UI thread, in the constructor. Each
 * required view is looked up in source by id and stored in the holder's field. The close button
 * also gets a debounced click listener that calls the holder's close().
 */
package com.elrinix.app.podcast.ui.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinix.app.ehthelines.R;

public class DescriptionPopViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public DescriptionPopViewHolder_ViewBinding(final DescriptionPopViewHolder target, View source) {
        View view;
        // The close button is looked up once and used for both the btnClose field and the click
        // listener. The description string names both users, so a missing view reports what
        // depended on it.
        view = Utils.findRequiredView(source, R.id.ib_close_button, "field 'btnClose' and method 'close'");
        target.btnClose = Utils.castView(view, R.id.ib_close_button, "field 'btnClose'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.close();
            }
        });
        target.tvEpiTitle = Utils.findRequiredViewAsType(source, R.id.tv_episode_title, "field 'tvEpiTitle'", TextView.class);
        target.tvPubTime = Utils.findRequiredViewAsType(source, R.id.tv_pub_time, "field 'tvPubTime'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_episode_description, "field 'tvDesc'", TextView.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);

    }

    @Override
    public void unbind() {
    }

}
