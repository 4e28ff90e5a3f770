/*
 * Holds one click listener, built once from the activity's onNavigationItemSelected, so every
 * binding that reads it shares the same instance and passes the clicked view along.
 */
package login;

import android.view.View;

import com.elrinix.app.podcast.ui.home.ChannelsActivity;

/**
 * The drawer of the channel list: a click on one of its items goes to the screen's
 * onNavigationItemSelected.
 */
public class ChannelItemViewModel {

    private final View.OnClickListener clickListener;

    public ChannelItemViewModel(ChannelsActivity activity) {
        // The method reference captures the activity, so the activity stays reachable for as long
        // as this object is.
        clickListener = activity::onNavigationItemSelected;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
