/*
 * Android service that serves as the entry point for download requests. Its static helpers build
 * an intent carrying an action string and episode id extras, then start the service.
 * onStartCommand dispatches each action to a DownloadManager, which is created in onCreate and
 * recreated if it has been released. Enqueue helpers first ask the user to confirm when the
 * current network does not allow downloads. onDestroy and onTaskRemoved release the manager, which
 * stops its worker and marks unfinished downloads FAILURE.
 */
package com.elrinix.app.podcast.download;

import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.elrinix.app.ehthelines.R;

import logging.Logger;

import java.util.Arrays;

import rx.Subscription;

import app.util.CommonUtils;
import app.util.RxUtils;

public class DownloaderService extends Service {
    private DownloadManager mDownloadManager;
    Subscription subscription;

    /**
     * Puts the id array under "episode_id", which onStartCommand reads with getStringArrayExtra
     * for the batch dequeue action.
     */
    public static void dequeueBatch(Context context, String[] episodeIds) {
        Logger.e("episode id = %s", Arrays.toString(episodeIds));
        Intent i = new Intent(context.getApplicationContext(), DownloaderService.class);
        i.setAction("com.elrinix.com.app.podcast.DOWNLOAD_ACTION_DEQUEQUE_BATCH");
        i.putExtra("episode_id", episodeIds);
        startDownloadService(context, i, false);
    }

    /**
     * When the network disallows downloads, a dialog is shown instead. Confirming calls
     * enqueueBatch again, which repeats the network check. No "tips" extra is set, so the service
     * reads the default true.
     */
    public static void enqueueBatch(Context context, String[] episodeIds) {
        if (!CommonUtils.isNetAllowDownload(context)) {
            Logger.d("downloader service batch enqueue not allowed net");
            CommonUtils.showBatchEnqueueDialog(context,
                    context.getString(R.string.cellular_warning), false,
                    (dialog, which) -> enqueueBatchConfirmed(context, episodeIds, dialog, which),
                    null);
            return;
        }
        Intent i = new Intent(context.getApplicationContext(), DownloaderService.class);
        i.setAction("com.elrinix.com.app.podcast.DOWNLOAD_ACTION_ENQUEQUE_BATCH");
        i.putExtra("batch_episode_id", episodeIds);
        startDownloadService(context, i, false);
    }

    public static void cancel(Context context, String episodeId) {
        Intent i = new Intent(context.getApplicationContext(), DownloaderService.class);
        i.setAction("com.elrinix.com.app.podcast.DOWNLOAD_ACTION_CANCEL");
        i.putExtra("episode_id", episodeId);
        startDownloadService(context, i, false);
    }

    /**
     * Stopping the service runs onDestroy, which releases the manager.
     */
    public static void stop(Context context) {
        Intent i = new Intent(context.getApplicationContext(), DownloaderService.class);
        context.stopService(i);
    }

    public static void dequeue(Context context, String episodeId) {
        Logger.e("episode id = %s", episodeId);
        Intent i = new Intent(context.getApplicationContext(), DownloaderService.class);
        i.setAction("com.elrinix.com.app.podcast.DOWNLOAD_ACTION_DEQUEQUE");
        i.putExtra("episode_id", episodeId);
        startDownloadService(context, i, false);
    }

    public static void enqueue(Context context, String episodeId) {
        enqueueWithTips(context, episodeId, true);
    }

    public static void enqueueWithTips(Context context, String episodeId, boolean tips) {
        enqueueInternal(context, episodeId, tips, false);
    }

    /**
     * With tips false the network check and dialog are skipped. runInBackground selects a
     * foreground-service start and makes onStartCommand refresh the notifier.
     */
    public static void enqueueInternal(Context context, String episodeId, boolean tips, boolean runInBackground) {
        Logger.d("enqueue download queue:%b, %b", tips, CommonUtils.isNetAllowDownload(context));
        if (tips &&
                !CommonUtils.isNetAllowDownload(context)) {
            CommonUtils.showWarningDialog(context,
                    context.getString(R.string.download_in_wifi_only), false,
                    (dialog, which) -> enqueueConfirmed(context, episodeId, tips, dialog, which));
            return;
        }
        Intent i = new Intent(context.getApplicationContext(), DownloaderService.class);
        i.setAction("com.elrinix.com.app.podcast.DOWNLOAD_ACTION_ENQUEQUE");
        i.putExtra("episode_id", episodeId);
        i.putExtra("tips", tips);
        startDownloadService(context, i, runInBackground);
    }

    private static void enqueueBatchConfirmed(Context context, String[]episodeIds,
                                              DialogInterface dialog, int which) {
        enqueueBatch(context, episodeIds);
    }

    private static void enqueueConfirmed(Context context, String episodeId,
                                         boolean tips, DialogInterface dialog, int which) {
        enqueueWithTips(context, episodeId, tips);
    }

    /**
     * Records the background flag in the intent for onStartCommand. startForegroundService is used
     * only on Android O and later, and only for background starts.
     */
    public static void startDownloadService(Context context, Intent intent, boolean runInBackground) {
        intent.putExtra("background", runInBackground);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && runInBackground) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns a new binder that exposes no methods.
        return new DownloaderBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("download service on create");
        mDownloadManager = new DownloadManager(DownloaderService.this);
    }

    @Override
    public void onDestroy() {
        Logger.d("on destroy");
        if (mDownloadManager != null) {
            // Releasing cancels the active call and marks unfinished rows FAILURE, so they are
            // picked up again when the worker next runs.
            mDownloadManager.release();
            mDownloadManager = null;
        }
        RxUtils.unsubscribeQuietly(subscription);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("on start command");
        // Intents with no action are ignored, so nothing is dispatched for them.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            try {
                // The manager is nulled by onTaskRemoved and onDestroy; a later command creates a
                // fresh one.
                if (mDownloadManager == null) {
                    Logger.d("downloader is recreated");
                    mDownloadManager = new DownloadManager(DownloaderService.this);
                }
                boolean runInBackground = intent.getBooleanExtra("background", false);
                if (runInBackground) {
                    mDownloadManager.refreshNotifier();
                }
                Logger.i("DownloaderService action=%s", action);
                // Single-id actions are wrapped in one-element arrays so they share the batch
                // paths. An unrecognised action does nothing.
                switch (action) {
                    case "com.elrinix.com.app.podcast.DOWNLOAD_ACTION_ENQUEQUE": {
                        String episodeId = intent.getStringExtra("episode_id");
                        String[] ids = new String[1];
                        ids[0] = episodeId;
                        boolean tips = intent.getBooleanExtra("tips", true);
                        mDownloadManager.enqueueIds(ids, tips);
                        break;
                    }
                    case "com.elrinix.com.app.podcast.DOWNLOAD_ACTION_DEQUEQUE_BATCH": {
                        String[] episodeIds = intent.getStringArrayExtra("episode_id");
                        mDownloadManager.dequeueIds(episodeIds);
                        break;
                    }
                    case "com.elrinix.com.app.podcast.DOWNLOAD_ACTION_ENQUEQUE_BATCH": {
                        boolean tips = intent.getBooleanExtra("tips", true);
                        mDownloadManager.enqueueIds(intent.getStringArrayExtra("batch_episode_id"), tips);
                        break;
                    }
                    case "com.elrinix.com.app.podcast.DOWNLOAD_ACTION_DEQUEQUE": {
                        String episodeId = intent.getStringExtra("episode_id");
                        Logger.e("ACTION_DEQUEUE:episode id = %s", episodeId);
                        String[] ids = new String[1];
                        ids[0] = episodeId;
                        mDownloadManager.dequeueIds(ids);
                        break;
                    }
                    // Cancels the live call and marks active rows FAILURE; STOPALL and RESUMEALL
                    // have no static helper here.
                    case "com.elrinix.com.app.podcast.DOWNLOAD_ACTION_STOPALL":
                        mDownloadManager.markActiveAsFailed();
                        break;
                    case "com.elrinix.com.app.podcast.DOWNLOAD_ACTION_RESUMEALL":
                        mDownloadManager.resumeAll();
                        break;
                    case "com.elrinix.com.app.podcast.DOWNLOAD_ACTION_CANCEL": {
                        String episodeId = intent.getStringExtra("episode_id");
                        mDownloadManager.cancelById(episodeId);
                        break;
                    }
                }
            } catch (Exception exc) {
                exc.printStackTrace();
                Logger.e("download service action=%s failed", action);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger.d("on taskremoved");
        if (mDownloadManager != null) {
            mDownloadManager.release();
            mDownloadManager = null;
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onTrimMemory(int level) {
        Logger.d("on trim memory");
        super.onTrimMemory(level);
    }


    @Override
    public boolean onUnbind(Intent intent) {
        Logger.d("on unbind");
        return super.onUnbind(intent);
    }

    public class DownloaderBinder extends Binder {
    }
}
