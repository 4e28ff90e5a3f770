/*
 * Starts playback on the app's audio service from a voice search query, using a media browser only
 * to obtain the session token. onCreate builds the browser and reads the query from the launching
 * intent, onStart connects, and the connection callback builds a MediaControllerCompat and then
 * calls playFromSearch with the stored query. onStop disconnects, so each start and stop cycle
 * connects again and requests playback again. The searchQuery field is the state shared between
 * the intent handling and the connection path.
 */
package com.elrinix.app.podcast.auto;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.player.AudioPlayerService;

import logging.Logger;

/**
 * Play page for android auto
 */
public class AutoPlayerActivity extends AppCompatActivity {

    /**
     * Replaced only by a play-from-search intent, so a later intent with another action keeps the
     * earlier query.
     */
    private String searchQuery = "";

    private MediaBrowserCompat mediaBrowser;
    private MediaControllerCompat mediaController;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_autoplayer);

        Logger.tag("AUTO-ACTIVITY").info("auto player activity: onCreate");

        // The browser is only built here; it connects in onStart. The connectionCallback field is
        // already set, because field initializers run before onCreate.
        mediaBrowser = new MediaBrowserCompat(this,
                new ComponentName(this, AudioPlayerService.class),
                connectionCallback, null);

        // The query is read before onStart connects, so it is ready when onConnected fires.
        handleSearchIntent(getIntent());

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Makes getIntent return this newest intent rather than the one the activity was first
        // launched with.
        setIntent(intent);

        Logger.tag("AUTO-ACTIVITY").info("auto player activity: onNewIntent");

        // This only updates searchQuery. Playback is requested from onMediaControllerConnected, so
        // a query that arrives while already connected is played after the next connection.
        handleSearchIntent(intent);
    }

    @Override
    protected void onStart() {
        Logger.tag("AUTO-ACTIVITY").info("auto player activity: onStart");
        super.onStart();

        // Connect a media browser just to get the media session token.
        mediaBrowser.connect();


    }

    @Override
    protected void onStop() {
        Logger.tag("AUTO-ACTIVITY").info("auto player activity: onStop");
        super.onStop();

        // Pairs with connect in onStart, so onConnected runs again on the next start and builds a
        // new controller.
        mediaBrowser.disconnect();
    }

    private final MediaControllerCompat.Callback mediaControllerCallback =
            new MediaControllerCompat.Callback() {

                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                    Logger.debug("mediaControllerCallback.onMetadataChanged: hiding controls because metadata is null");

                }

                @Override
                public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {

                    Logger.debug("mediaControllerCallback.onPlaybackStateChanged: hiding controls because state is " + state.getState());
                }
            };

    private final MediaBrowserCompat.ConnectionCallback connectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    try {
                        // The session token can be read from the browser only once it is
                        // connected, which is why this runs in onConnected.
                        connectMediaController(mediaBrowser.getSessionToken());

                    } catch (RemoteException e) {

                        Logger.debug("could not connect media controller:%s", e);
                    }
                }
            };

    private void connectMediaController(MediaSessionCompat.Token token) throws RemoteException {

        // A new controller is built and the callback registered on every connection.
        mediaController = new MediaControllerCompat(this, token);
        mediaController.registerCallback(mediaControllerCallback);


        onMediaControllerConnected();

    }

    protected void onMediaControllerConnected() {

        Logger.debug("===onMediaControllerConnected===");
        // getString returns null when the search intent has no QUERY extra, and this check then
        // skips playback.
        if (mediaController != null && searchQuery != null) {
            mediaController.getTransportControls().playFromSearch(searchQuery, null);
        }
    }


    protected void handleSearchIntent(Intent intent) {


        if (intent.getAction() != null && intent.getAction().equals(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH)) {

            searchQuery = intent.getExtras().getString(SearchManager.QUERY);

        }
        Logger.tag("AUTO-ACTIVITY").info("Starting from voice search query = %s", searchQuery);


    }

}
