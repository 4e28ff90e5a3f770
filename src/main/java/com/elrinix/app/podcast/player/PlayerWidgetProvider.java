/*
 * Draws a home-screen player widget from playback data that is pushed in through static setters.
 * setProgressEvent and setPlayerState store the latest event in static fields, then send an
 * explicit broadcast back to this provider. onReceive answers it by looking up the current widget
 * ids and redrawing each instance through updateWidgets. updateWidgets rebuilds a RemoteViews with
 * click intents and fills in progress, titles, logo and the play/pause icon from the cached
 * events. A tap on the widget body comes back here and becomes an activity launch, and onDisabled
 * wipes the static cache.
 */
package com.elrinix.app.podcast.player;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.ui.home.DispatchActivity;

import logging.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.AppWidgetTarget;

import app.events.PlaybackEvent;
import app.events.PlayerStateEvent;

import app.util.Navigator;
import app.util.PrefUtils;

public class PlayerWidgetProvider extends AppWidgetProvider {
  /**
   * Action of the self-addressed broadcast sent by a tap on the widget body; onReceive turns it
   * into an activity launch.
   */
  private static final String ACTION_WIDGET_ENTER_PLAYER =
      "com.elrinix.app.ehthelines.widget.player.enterplayer";
  /**
   * Actions that setProgressEvent and setPlayerState send to make onReceive redraw every widget
   * instance.
   */
  private static final String ACTION_WIDGET_PROGRESS =
      "com.elrinix.app.ehthelines.widget.player.progress";
  private static final String ACTION_WIDGET_STATE =
      "com.elrinix.app.ehthelines.widget.player.state";
  /**
   * Button actions are implicit broadcasts limited to this app's package by setPackage, and
   * onReceive here does not act on them.
   */
  private static final String BROADCAST_PLAY_PAUSE =
      "com.elrinix.app.ehthelines.audioplayer.widget.play_pause";
  private static final String BROADCAST_SEEK_FORWARD =
      "com.elrinix.app.ehthelines.audioplayer.seekforward";
  private static final String BROADCAST_SEEK_BACK =
      "com.elrinix.app.ehthelines.audioplayer.seekback";

  /**
   * Static cache shared between the static setters and whichever provider instance the system
   * creates for a broadcast. updateWidgets only reads progressEvent and playerState, so a redraw
   * shows whatever was set last, and onDisabled clears the cache.
   */
  public static AppWidgetManager widgetManager;
  public static int[] widgetIds;
  public static PlaybackEvent progressEvent;
  public static PlayerStateEvent playerState;
  public static RemoteViews remoteViews;
  /**
   * Logo size in pixels for Glide's override. It is reloaded from dimension resources on every
   * received broadcast that has an action.
   */
  public static int logoWidth;
  public static int logoHeight;
  /**
   * Overwritten for each widget id in updateWidgets, so it holds the target created last.
   */
  private AppWidgetTarget logoTarget;

  /**
   * Asks the manager for every placed instance of this provider and caches the array in widgetIds
   * as a side effect. An empty array means no widget is on the launcher.
   */
  public static int[] getWidgetIds(Context context) {
    ComponentName componentName = new ComponentName(context, PlayerWidgetProvider.class);
    int[] ids = getWidgetManager(context).getAppWidgetIds(componentName);
    widgetIds = ids;
    return ids;
  }

  /**
   * Also caches the manager in the static widgetManager field on every call.
   */
  public static AppWidgetManager getWidgetManager(Context context) {
    AppWidgetManager manager = AppWidgetManager.getInstance(context);
    widgetManager = manager;
    return manager;
  }
  
  /**
   * Explicit broadcast back to this class. The four PendingIntents share request code 0, but each
   * has a different action, so they do not collide. FLAG_IMMUTABLE only exists from API 23, so
   * older versions pass 0.
   */
  public static PendingIntent getEnterPlayerIntent(Context context) {
    Intent intent = new Intent(context, PlayerWidgetProvider.class);
    intent.setAction(ACTION_WIDGET_ENTER_PLAYER);
    intent.setPackage(context.getPackageName());
    PendingIntent pendingIntent;
    if (Build.VERSION.SDK_INT >= 23) {
      pendingIntent = PendingIntent.getBroadcast(context, 0,
          intent, PendingIntent.FLAG_IMMUTABLE);
    } else {
      pendingIntent =  PendingIntent.getBroadcast(context, 0,
          intent, 0);
    }
    return pendingIntent;
  }
  
  public static PendingIntent getPlayPauseIntent(Context context) {
    Intent intent = new Intent(BROADCAST_PLAY_PAUSE);
    intent.setPackage(context.getPackageName());
    PendingIntent pendingIntent;
    if (Build.VERSION.SDK_INT >= 23) {
      pendingIntent = PendingIntent.getBroadcast(context, 0,
          intent, PendingIntent.FLAG_IMMUTABLE);
    } else {
      pendingIntent = PendingIntent.getBroadcast(context, 0,
          intent, 0);
    }
    return pendingIntent;
  }
  
  /**
   * Creates a new RemoteViews on every call and also stores it in the static remoteViews field.
   * The whole widget opens the player, and the three buttons get their own broadcasts.
   */
  public static RemoteViews buildRemoteViews(Context context) {
    remoteViews = new RemoteViews(context.getPackageName(), R.layout.player_widget);
  
    PendingIntent enterPlayerIntent = getEnterPlayerIntent(context);
    PendingIntent seekBackIntent = getSeekBackIntent(context);
    PendingIntent seekForwardIntent = getSeekForwardIntent(context);
    PendingIntent playPauseIntent = getPlayPauseIntent(context);
  
    remoteViews.setOnClickPendingIntent(R.id.player_widget_root, enterPlayerIntent);
    remoteViews.setOnClickPendingIntent(R.id.btn_seek_prev, seekBackIntent);
    remoteViews.setOnClickPendingIntent(R.id.btn_play_pause, playPauseIntent);
    remoteViews.setOnClickPendingIntent(R.id.btn_seek_forward, seekForwardIntent);
    return remoteViews;
  }
  
  public static PendingIntent getSeekForwardIntent(Context context) {
    Intent intent = new Intent(BROADCAST_SEEK_FORWARD);
    intent.setPackage(context.getPackageName());
    PendingIntent pendingIntent;
    if (Build.VERSION.SDK_INT >= 23) {
      pendingIntent = PendingIntent.getBroadcast(context, 0,
          intent, PendingIntent.FLAG_IMMUTABLE);
    } else {
      pendingIntent =  PendingIntent.getBroadcast(context, 0,
          intent, 0);
    }
    return pendingIntent;
  }
  
  public static PendingIntent getSeekBackIntent(Context context) {
    Intent intent = new Intent(BROADCAST_SEEK_BACK);
    intent.setPackage(context.getPackageName());
    PendingIntent pendingIntent;
    if (Build.VERSION.SDK_INT >= 23) {
      pendingIntent = PendingIntent.getBroadcast(context, 0,
          intent, PendingIntent.FLAG_IMMUTABLE);
    } else {
      pendingIntent = PendingIntent.getBroadcast(context, 0,
          intent, 0);
    }
    return pendingIntent;
  }
  
  /**
   * The event is stored before the broadcast so the redraw it triggers reads the new value; the
   * explicit intent reaches only this provider.
   */
  public static void setProgressEvent(Context context, PlaybackEvent progressEvent) {
    PlayerWidgetProvider.progressEvent = progressEvent;
    Intent intent = new Intent(context, PlayerWidgetProvider.class);
    intent.setAction(ACTION_WIDGET_PROGRESS);
    context.sendBroadcast(intent);
  }
  
  public static void setPlayerState(Context context, PlayerStateEvent playerState) {
    PlayerWidgetProvider.playerState = playerState;
    Intent intent = new Intent(context, PlayerWidgetProvider.class);
    intent.setAction(ACTION_WIDGET_STATE);
    context.sendBroadcast(intent);
  }
  
  /**
   * A fresh RemoteViews is built for each id and passed whole to updateAppWidget, which replaces
   * the previous views. Anything not set in this pass therefore shows the layout defaults.
   */
  private void updateWidgets(Context context,
                             AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    for(int id : appWidgetIds) {
      RemoteViews rv = buildRemoteViews(context);
      
      if (progressEvent != null) {
        Logger.info("progressEvent.getProgress() = " + progressEvent.getProgress());
        // Both values are narrowed to int. For example, progress 30500 with duration 61000 fills
        // half the bar.
        rv.setInt(R.id.widget_pb_bar, "setProgress", (int) progressEvent.getProgress());
        rv.setInt(R.id.widget_pb_bar, "setMax", (int) progressEvent.getDuration());
      }
      
      if (playerState != null) {
        Logger.info("==updateRemoteViews==00");
        if (playerState.getEpisode() != null) {
          // The target gets the full id array, so one loaded bitmap is pushed to every instance.
          // The load finishes asynchronously, after updateAppWidget below.
          logoTarget = new AppWidgetTarget(context, rv, R.id.iv_player_widget_logo,
              appWidgetIds);
          Glide.with(context.getApplicationContext())
              .load(playerState.getEpisode().getLogo())
              .asBitmap()
              .override(logoWidth, logoHeight)
              .into(logoTarget);
          // View episode title
          rv.setTextViewText(R.id.tv_player_widget_title,
              playerState.getEpisode().getTitle());
          // Integer division: a stored 15000 gives 15, and 15500 also gives 15. Both seek labels
          // show the same step.
          int step = PrefUtils.getSkbValue(App.appContext) / 1000;
          rv.setTextViewText(R.id.tv_seek1_step, String.valueOf(step));
          rv.setTextViewText(R.id.tv_seek2_step, String.valueOf(step));
          // View podcast title
          if (playerState.getPodcast() != null) {
            rv.setTextViewText(R.id.tv_player_widget_pdc_title,
                playerState.getPodcast().getTitle());
          } else {
            // Set to empty rather than left at the layout's default text when the episode has no
            // podcast.
            rv.setTextViewText(R.id.tv_player_widget_pdc_title, "");
          }
        }
        
        // Only PLAYING gets the pause icon, while PAUSED, NONE and ERROR get play. Any other
        // state, such as buffering, keeps the layout's default icon.
        if (playerState.getState() == PlaybackStateCompat.STATE_PLAYING) {
          rv.setImageViewResource(R.id.btn_play_pause,
              R.mipmap.widget_player_pause);
        } else if (playerState.getState() == PlaybackStateCompat.STATE_PAUSED) {
          rv.setImageViewResource(R.id.btn_play_pause,
              R.mipmap.widget_player_play);
        } else if (playerState.getState() == PlaybackStateCompat.STATE_NONE
            || playerState.getState() == PlaybackStateCompat.STATE_ERROR) {
          rv.setImageViewResource(R.id.btn_play_pause,
              R.mipmap.widget_player_play);
          // STATE_NONE and STATE_ERROR reset title, podcast title, progress and logo to the blank look.
          rv.setTextViewText(R.id.tv_player_widget_title, "");
          rv.setTextViewText(R.id.tv_player_widget_pdc_title, "");
          rv.setInt(R.id.widget_pb_bar, "setProgress", 0);
          rv.setImageViewResource(R.id.iv_player_widget_logo,
              R.mipmap.default_widget_logo);
        }
        
      }
      
      // Each instance gets its own RemoteViews built in this loop pass.
      appWidgetManager.updateAppWidget(id, rv);
    }
  }
  
  
  @Override public void onAppWidgetOptionsChanged(Context context,
                                                  AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
    Logger.info("==onAppWidgetOptionsChanged==");
    super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
  }
  
  @Override public void onDeleted(Context context, int[] appWidgetIds) {
    Logger.debug("==onDeleted==");
    super.onDeleted(context, appWidgetIds);
  }
  
  @Override public void onDisabled(Context context) {
    Logger.debug("==onDisabled==");
    super.onDisabled(context);
    // Runs after the last instance is removed. Clearing the cache means a newly added first widget
    // looks blank until fresh events arrive.
    widgetIds = null;
    widgetManager = null;
    progressEvent = null;
    playerState = null;
    remoteViews = null;
  }
  
  @Override public void onEnabled(Context context) {
    Logger.debug("==onEnabled==");
    super.onEnabled(context);
    boolean hasWidget = true;
    // Records in preferences that a widget is placed; only true is written here.
    PrefUtils.putBoolean(context, "has_widget_on_launcher", hasWidget);
  }
  
  @Override public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action != null) {
      // Read before dispatching so the Glide override in updateWidgets uses current sizes.
      logoWidth = context.getResources().getDimensionPixelSize(R.dimen.widget_player_logo_w);
      logoHeight = context.getResources().getDimensionPixelSize(R.dimen.widget_player_logo_h);
      
      if (action.equals(ACTION_WIDGET_PROGRESS) || action.equals(ACTION_WIDGET_STATE)) {
        // Ids are looked up again instead of read from the cached field, so instances added since
        // the last call are included.
        updateWidgets(context, getWidgetManager(context), getWidgetIds(context));
      }
      else if (action.equals(ACTION_WIDGET_ENTER_PLAYER)) {
        String userName = PrefUtils.getUserName();
        // With no stored user name, a tap on the widget does nothing.
        if (TextUtils.isEmpty(userName)) {
          return;
        }
        Intent enterIntent;
        // With a current episode, the tap opens that episode through DispatchActivity using its id
        // and id tag; otherwise it opens the home screen.
        if (playerState != null && playerState.getEpisode() != null) {
          Logger.debug("enter player activity from widget player");
          enterIntent = new Intent(context.getApplicationContext(), DispatchActivity.class);
          enterIntent.putExtra("action", "showEpisode");
          enterIntent.putExtra("episode_id", playerState.getEpisode().getId());
          enterIntent.putExtra("episode_id_tag", playerState.getEpisode().getId_tag());
        } else {
          Logger.debug("enter home activity from widget player");
          enterIntent = Navigator.INSTANCE.createHomeIntent(context.getApplicationContext(), false);
        }
        // NEW_TASK is required because the start comes from a receiver context. setFlags replaces
        // any flags the home intent already had.
        enterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(enterIntent);
      }
    }
    
    // Every intent is passed on so the base class can route standard widget broadcasts to
    // onUpdate, onDeleted, onEnabled and onDisabled.
    super.onReceive(context, intent);
  }
  
  @Override public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                                 int[] appWidgetIds) {
    Logger.debug("==onUpdate== N = " + appWidgetIds.length);
    // System-driven updates use the ids the system passes in, with the same drawing as the
    // event-driven path.
    updateWidgets(context, appWidgetManager, appWidgetIds);
  }
}
