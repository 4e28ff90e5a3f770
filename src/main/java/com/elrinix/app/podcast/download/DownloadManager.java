/*
 * Runs a queue of episode downloads on one background thread. The queue lives in the episode
 * table's state column, not in memory. Enqueueing marks episodes WAITING with a timestamp. The
 * worker loop then picks the next unfinished episode, streams its response body to a file, and
 * records progress and final state in the database, posting events and refreshing a notification
 * along the way. The volatile running flag, currentEpisode and currentCall are shared between the
 * worker thread and the service's thread, so release, cancelById and dequeueIds stop a transfer by
 * clearing the flag or cancelling the call. The copy loop checks both before each chunk, and when
 * the loop finds nothing left it asks the owning service to stop.
 */
package com.elrinix.app.podcast.download;

import android.view.Gravity;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.IOUtils;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.ApplicationObserver;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.converter.HttpHandlerStateConverter;

import logging.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.db.PodcastDao;

import na.DownloadNotifier;

import app.events.DownloadingEvent;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import app.net.ApiClient;

import retrofit2.Call;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;

import playback.EpisodeUtils;

import app.util.CommonUtils;
import app.util.DeviceUtils;
import app.util.FileUtils;
import app.util.LocaleUtils;
import app.util.MainThread;
import app.util.RxUtils;

import rx.schedulers.Schedulers;

import app.api.DownloadRepository;


public class DownloadManager {

    /**
     * The single-thread executor behind the worker means at most one workerLoop body runs at a
     * time. A second scheduled run waits until the first returns. Both fields are static, so they
     * are shared by every instance, including one recreated after release.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();
    private static Scheduler.Worker rxScheduler = Schedulers.from(executor).createWorker();

    private PodcastDao episodeRepository;

    private DownloaderService service;
    /**
     * When true, updateProgress saves and posts on every chunk regardless of the interval; the
     * worker resets it to false before each download.
     */
    private volatile boolean forceSave = false;
    private volatile boolean running = false;
    /**
     * Minimum gap between throttled progress saves and events. With 500, a chunk arriving 300 ms
     * after the last save only updates the in-memory episode.
     */
    int progressIntervalMs = 500;
    /**
     * Zero means nothing has been saved yet for the current file. writeResponseToFile resets it so
     * the first chunk of each download is always saved and reported.
     */
    private long lastSaveTime = 0;

    /**
     * Written by the worker thread and read by service-thread calls such as cancelById and
     * resumeAll, hence volatile.
     */
    private volatile Episode currentEpisode;
    private volatile Podcast currentPodcast;
    /**
     * Held so that another thread can cancel the blocking transfer; the copy loop polls isCanceled
     * between chunks.
     */
    private volatile Call<ResponseBody> currentCall;

    private DbUtils db;
    private Subscription subscription;

    private DownloadNotifier mNotifier;

    private DownloadRepository resumeChecker;

    public DownloadManager(DownloaderService downloadService) {
        // Registers the converter before any query so that State values can be written to and read
        // from the state column.
        ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class, new HttpHandlerStateConverter());
        service = downloadService;
        episodeRepository = PodcastDao.getInstance();
        db = App.getDbUtils();
        mNotifier = new DownloadNotifier(service);
        resumeChecker = new DownloadRepository(null);
    }

    /**
     * Runs inside the resume pipeline; the string argument is only the placeholder emitted by
     * Observable.just. It returns whether the repository reports unfinished downloads.
     */
    private Boolean checkResumable(String nothing){
        return resumeChecker.hasUncompletedDownloads(true);
    }
    /**
     * With nothing left to resume, the service is stopped instead of idling. The reference is
     * cleared because the pipeline has finished and release has nothing to unsubscribe.
     */
    private void onResumeSuccess(Boolean hasDownloads){
        Logger.i("resume all task success:%b", hasDownloads);
        if (hasDownloads) {
            startWorker();
        } else {
            service.stopSelf();
        }
        subscription = null;
    }
    private void onResumeError(Throwable throwable){
        Logger.w("resume all task failed:");
        subscription = null;
    }

    /**
     * Writes fileLength and progress to the database immediately only when the size first becomes
     * known or the download completes. Example: total 10,000, stored length 0, current 4,096 takes
     * the first branch. The next chunk, 8,192 with stored length 10,000, only changes memory.
     */
    private void updateProgress(long totalSize, long current) {
        if (currentEpisode == null)
            return;


        if ((totalSize > 0 && currentEpisode.getFileLength() <= 0)
                || totalSize == current) {
            currentEpisode.setFileLength(totalSize);
            currentEpisode.setProgress(current);
            try {
                db.update(currentEpisode, "fileLength", "progress");
            } catch (DbException dbExc) {
                Logger.e("report progress db error = %s", dbExc);
            }
        } else {
            currentEpisode.setFileLength(totalSize);
            currentEpisode.setProgress(current);
        }
        // Throttled full save plus event. Because lastSaveTime starts at 0 for each file, the
        // first chunk always passes; later chunks pass only after progressIntervalMs has elapsed.
        final long nowMs = System.currentTimeMillis();
        if ((nowMs - lastSaveTime) >= progressIntervalMs
                || lastSaveTime == 0
                || forceSave) {
            PodcastDao.getInstance().saveEpisodeProgress(currentEpisode);
            lastSaveTime = System.currentTimeMillis();
            postStateEvent(currentEpisode);
        }
        // The notification is refreshed only while the transfer is still live, so a cancelled or
        // released download does not redraw it.
        if (running && currentCall != null && !currentCall.isCanceled()) {
            mNotifier.refresh();
        }
    }

    /**
     * Static synchronized, so posts from the worker and service threads are serialized. The event
     * carries podcast id, episode id, numeric state, length and progress.
     */
    private synchronized static void postStateEvent(Episode ep) {
        if (ep == null)
            return;
        DownloadingEvent dw = new DownloadingEvent(ep.getPodcast_id(), ep.getId(),
                ep.getState().value(), ep.getFileLength(), ep.getProgress());
        EventBus.getDefault().post(dw);

    }

    /**
     * Unsubscribes any earlier pending check so that only the latest check's result can start the
     * worker or stop the service.
     */
    private void resumeAllTasks() {
        Logger.d("resume all task");
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = Observable.just("")
                .map(s -> checkResumable(s))
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(b -> onResumeSuccess(b),
                        t -> onResumeError(t));
    }

    /**
     * Requires currentEpisode to be non-null. Only the state column is written, and a database
     * error is printed while the event is still posted.
     */
    private void setCurrentState(HttpHandler.State state) {
        currentEpisode.setState(state);

        try {
            db.update(currentEpisode, "state");
        } catch (DbException dbExc) {
            dbExc.printStackTrace();
        }
        postStateEvent(currentEpisode);
    }

    /**
     * Does nothing when no episode is current; otherwise it persists only the path column.
     */
    private void saveFileSavePath(String path) {
        if(null != currentEpisode){
            currentEpisode.setFileSavePath(path);
            try {
                db.update(currentEpisode, "fileSavePath");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every path ends in SUCCESS or CANCELLED, unless release stopped the worker, which leaves the
     * FAILURE state it set. fetchNextEpisode excludes SUCCESS and CANCELLED, so the worker loop
     * never picks the same episode again.
     */
    private void downloadCurrent() {
        try {
            // LOADING is stored before the request so that markActiveAsFailed can find this row if
            // the service is torn down mid-transfer.
            setCurrentState(HttpHandler.State.LOADING);
            // Assigned before execute so that cancelById, dequeueIds or markActiveAsFailed on
            // another thread can cancel the blocking call.
            currentCall = ApiClient.getDownloadApi().downloadEpisode(EpisodeUtils.getDownloadUrl(currentEpisode));

            // execute blocks the worker thread. For an unsuccessful response body() is null, and
            // writeResponseToFile then returns false.
            boolean isWriteSuccess = writeResponseToFile(currentCall.execute().body());
            // After release has cleared running, a failed write leaves the FAILURE state that
            // release wrote instead of overwriting it.
            if (!isWriteSuccess && !running) {
                return;
            }
            HttpHandler.State newState = isWriteSuccess ? HttpHandler.State.SUCCESS : HttpHandler.State.CANCELLED;
            setCurrentState(newState);

            Logger.d("downloader worker download common media file");
            return;
        } catch (SocketTimeoutException exc1) {
            Logger.e("downloader worker network timeout %s", exc1);
        } catch (Exception exc) {
            Logger.e("downloader worker other exception %s", exc);
            exc.printStackTrace();
        }
        // Timeouts and other errors end as CANCELLED, so fetchNextEpisode will not pick this
        // episode again; after release the state is left alone.
        if (running) {
            setCurrentState(HttpHandler.State.CANCELLED);
        }
    }

    /**
     * Selects one unfinished queued episode ordered by downloadAt. NULL means dequeued or never
     * queued, and SUCCESS and CANCELLED are finished. WAITING, LOADING, STARTED and FAILURE rows
     * remain eligible, so rows marked FAILURE by release are retried on the next run.
     */
    private Episode fetchNextEpisode() {
        try {
            Selector notStartedSelector = Selector.from(Episode.class)
                    .where("state", "<>", HttpHandler.State.NULL)
                    .and("state", "<>", HttpHandler.State.SUCCESS)
                    .and("state", "<>", HttpHandler.State.CANCELLED)
                    .orderBy("downloadAt", false);
            // Sets the shared field as well as returning it, and also loads the owning podcast for
            // the notification.
            currentEpisode = db.findFirst(notStartedSelector);
            if (currentEpisode != null) {
                currentPodcast = db.findById(Podcast.class, currentEpisode.getPodcast_id());
            }
        } catch (DbException dbExc) {
            Logger.e("get first db error = %s", dbExc);
        }
        if (currentEpisode != null) {
            if (currentEpisode.getState() != null)
                Logger.i("getFirst:curDownloading.getState()=%d", currentEpisode.getState().value());
            else
                Logger.w("getFirst:curDownloading.getState()=null!!!!");
        }
        return currentEpisode;
    }

    /**
     * Streams the body in 4096-byte chunks into fileSavePath, replacing any earlier content since
     * the stream is not opened in append mode. It returns true only when the expected byte count
     * was read and the call was not cancelled. Both streams are closed in the finally block
     * whether or not copying succeeded.
     */
    private boolean writeResponseToFile(ResponseBody value) {
        boolean writeSuccess = false;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            Logger.d("handleFileResponse:00");
            if (value != null) {
                if (running && !currentCall.isCanceled()) {
                    Logger.d("handleFileResponse:11");
                    // A missing path is rebuilt and persisted before writing, so the stored row
                    // always matches the file being written.
                    if (currentEpisode.getFileSavePath() == null){
                        String path = CommonUtils.buildEpisodeFilePath(service,currentEpisode,currentEpisode.getPodcast_id());
                        Logger.d("handleFileResponse:file save path is null, and generate it again, save path = %s", path);
                        saveFileSavePath(path);
                    }
                    if (currentEpisode.getFileSavePath() != null) {
                        Logger.d("file save path = %s", currentEpisode.getFileSavePath());
                        File episodeFile = new File(currentEpisode.getFileSavePath());
                        if (!episodeFile.exists()) {
                            episodeFile.createNewFile();
                        }
                        bos = new BufferedOutputStream(new FileOutputStream(episodeFile));
                        bis = new BufferedInputStream(value.byteStream());
                        byte[] buf = new byte[4096];
                        int bytesInBuff;
                        // contentLength is stored before copying so that progress events report a
                        // total from the first chunk.
                        long totalSize = value.contentLength();
                        Logger.i("download content length = %d", totalSize);
                        currentEpisode.setFileLength(totalSize);
                        try {
                            db.update(currentEpisode, "fileLength");
                        } catch (DbException dbExc) {
                            dbExc.printStackTrace();
                        }
                        // Resetting to 0 makes updateProgress save and post on the first chunk of
                        // this file.
                        lastSaveTime = 0;
                        long readCount = 0;
                        // running and cancellation are checked before each read, so release or
                        // cancel stops the copy before the next chunk is read.
                        while (running && !currentCall.isCanceled() && ((bytesInBuff = bis.read(buf, 0, 4096)) > 0)) {
                            bos.write(buf, 0, bytesInBuff);
                            readCount += bytesInBuff;
                            if (!currentCall.isCanceled()) {
                                currentEpisode.setFileLength(totalSize);
                                currentEpisode.setProgress(readCount);
                                updateProgress(totalSize, readCount);
                            }
                        }
                        // A content length of -1 means the server did not report the size
                        if ((readCount == totalSize || (readCount > 0 && totalSize == -1))
                                && !currentCall.isCanceled()) {
                            writeSuccess = true;
                        }
                    }
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            IOUtils.closeQuietly(bis);
            IOUtils.closeQuietly(bos);
        }
        return writeSuccess;
    }

    private void showMessage(String msg) {
        CommonUtils.showToast(msg,service);
    }

    /**
     * Runs inside the enqueueIds pipeline; the Integer argument is the placeholder it emits. It
     * counts ids that enqueueEpisode newly queued. An exception stops the remaining ids but keeps
     * the count reached so far.
     */
    private Integer enqueueBatchCount(String[]episodeIds, boolean tips, Integer integer){
        int downloadCount = 0;
        try {
            for (String episodeId : episodeIds) {
                if (enqueueEpisode(episodeId, tips)) {
                    downloadCount++;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return downloadCount;
    }
    /**
     * The toast appears only when tips is set and at least one episode was queued. startWorker is
     * called even for a count of 0 and returns early if a loop is already running.
     */
    private void onBatchEnqueued(boolean tips, Integer count){
        Logger.e("download manager batch download success count = %d", count);
        if (tips) {
            if (count > 0) {
                Locale locale = LocaleUtils.INSTANCE.resolveLocale(service);
                CommonUtils.showFormattedToast(R.string.add_to_download_queue,
                        service,locale.getLanguage(),locale.getCountry());
            }
        }
        startWorker();
    }
    private static void onBatchError(Throwable t){
        Logger.d("download manager error = %s", t.getMessage());
    }
    private void notifyInvalidUrlOnCheck(){
        CommonUtils.showToastResId(R.string.invalid_file_url,service);
    }

    private void notifyInvalidUrl(){
        CommonUtils.showToastResId(R.string.invalid_file_url,service);
    }

    private void notifyWifiOnly(){
        CommonUtils.showToastWithGravity(service.getString(R.string.download_in_wifi_only),service, Toast.LENGTH_LONG,Gravity.CENTER);
    }

    /**
     * Runs on the executor thread. Each pass either downloads the current episode or marks it
     * CANCELLED at once for an invalid URL or a disallowed network, so the loop moves on instead
     * of selecting the same row again. It repeats until no eligible row remains or running is
     * cleared.
     */
    private void workerLoop() {
        running = true;
        boolean wifiNotify = true;

        currentEpisode = fetchNextEpisode();
        Logger.e("=======downloader worker is running=======");

        while (currentEpisode != null && running) {
            mNotifier.update(currentEpisode, currentPodcast);
            String url = currentEpisode.getMedia_url();

            if (!DeviceUtils.isValidUrl(url)) {
                Logger.e("downloader worker call 00");
                // The toast is shown only when the app is in the foreground, and it is posted to
                // the main thread because this code runs on the worker.
                if (!ApplicationObserver.instance.isInBackground()) {
                    MainThread.post2(() -> notifyInvalidUrl());
                }
                setCurrentState(HttpHandler.State.CANCELLED);
            } else if (CommonUtils.isNetAllowDownload(service)) {
                Logger.e("downloader worker call 01");
                String realUrl = EpisodeUtils.getDownloadUrl(currentEpisode);
                forceSave = false;
                downloadCurrent();
            }else {
                Logger.e("downloader worker isNetAllowed = false");
                // The wifi-only warning is shown at most once per worker run
                if (!ApplicationObserver.instance.isInBackground() && wifiNotify) {
                    MainThread.post2(() -> notifyWifiOnly());
                    wifiNotify = false;
                }
                setCurrentState(HttpHandler.State.CANCELLED);
            }

            if (currentEpisode.getState() != null) {
                Logger.d("downloader worker currentDownloading state = %d", currentEpisode.getState().value());
            } else {
                Logger.e("downloader worker currentDownloading state = null");
            }

            // After release the loop ends without another query, leaving the FAILURE states
            // release wrote.
            if (running) {
                currentEpisode = fetchNextEpisode();
            } else {
                currentEpisode = null;
            }
        }
        // Shared state is cleared and the service is stopped whether the queue drained or release
        // stopped the loop.
        currentEpisode = null;
        currentCall = null;
        running = false;
        service.stopSelf();
        Logger.d("=======downloader worker is finished=======");
    }

    /**
     * Returns early while running is true. running is set only inside workerLoop, so a call made
     * before a scheduled loop starts schedules another run, which the single-thread executor
     * queues behind the first.
     */
    public void startWorker() {
        Logger.d("==launcher worker ==");
        if (running) {
            Logger.d("downloader worker thread is running now!");
            return;
        }
        rxScheduler.schedule(()-> workerLoop());
    }

    /**
     * Clears running first so that the worker stops at its next check, then drops any pending
     * resume check, marks in-flight rows FAILURE and dismisses the notification. Exceptions are
     * printed and swallowed.
     */
    public void release() {
        try {
            Logger.w("on destroy 0");
            running = false;
            if (subscription != null && !subscription.isUnsubscribed()) {
                Logger.w("on destroy 1");
                subscription.unsubscribe();
            }
            subscription = null;
            markActiveAsFailed();
            if(null != mNotifier){
                mNotifier.dismiss();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Recreates the notifier if it is missing before refreshing it.
     */
    public void refreshNotifier() {
        if (mNotifier == null) {
            mNotifier = new DownloadNotifier(service);
        }
        mNotifier.refresh();
    }

    /**
     * Ignored while an episode or call is active, because the worker will reach queued rows
     * itself.
     */
    public void resumeAll() {
        if (currentEpisode != null || currentCall != null) {
            return;
        }
        Logger.d("downloader launchAll 111");
        resumeAllTasks();
    }


    /**
     * Cancels the live call, then rewrites every STARTED, LOADING or WAITING row to FAILURE in a
     * single updateAll. Database errors from the query or update are caught here.
     */
    public void markActiveAsFailed() throws DbException {
        if (currentCall != null && !currentCall.isCanceled()) {
            currentCall.cancel();
        }
        Selector selector = Selector.from(Episode.class)
                .where("state", "=", HttpHandler.State.STARTED)
                .or("state", "=", HttpHandler.State.LOADING)
                .or("state", "=", HttpHandler.State.WAITING);
        try {
            List<Episode> items = db.findAll(selector);
            if (items != null && items.size() > 0) {
                for (Episode episode : items) {
                    episode.setState(HttpHandler.State.FAILURE);
                }
                db.updateAll(items, "state");
            }
        } catch (DbException dbExc) {
            dbExc.printStackTrace();
        }
    }

    /**
     * For the current episode it cancels the call and stores CANCELLED; the worker's failed write
     * then also records CANCELLED. For any other id the row is loaded and updated. An unknown id
     * returns without posting an event.
     */
    public void cancelById(String episodeId) throws DbException {
        Episode cancelled = null;
        if (currentEpisode != null && currentEpisode.getId().equals(episodeId)) {
            if (currentCall != null && !currentCall.isCanceled()) {
                Logger.i("cancel downloading:episode id = %s", episodeId);
                currentCall.cancel();
            }
            Logger.d("00==cancel id = %s", episodeId);
            currentEpisode.setState(HttpHandler.State.CANCELLED);
            db.update(currentEpisode, "state");
            cancelled = currentEpisode;
        }else {

            Logger.d("11==cancel id = %s", episodeId);
            cancelled = episodeRepository.getEpisode(episodeId);
            if (cancelled != null) {
                cancelled.setState(HttpHandler.State.CANCELLED);
                db.update(cancelled, "state");
            }else {
                return;
            }
        }
        postStateEvent(cancelled);
    }

    /**
     * Resets each episode to state NULL with zero progress and length and deletes its file; NULL
     * rows are excluded by fetchNextEpisode. The local variable shadows the field, so the shared
     * currentEpisode is not changed here.
     */
    public void dequeueIds(String[] episodeIds) throws DbException {
        for (String episodeId : episodeIds) {
            if (currentEpisode != null && currentEpisode.getId().equals(episodeId)) {
                Logger.i("dequeue downloading:episode id = %s", episodeId);
                currentCall.cancel();
            }
            Episode currentEpisode = episodeRepository.getEpisode(episodeId);
            if (currentEpisode != null) {
                currentEpisode.setState(HttpHandler.State.NULL);
                currentEpisode.setProgress(0L);
                currentEpisode.setFileLength(0L);
                db.update(currentEpisode, "progress", "fileLength", "state");
                Logger.d("dequeue:%s", currentEpisode.getId());
                if (currentEpisode.getFileSavePath() != null) {
                    FileUtils.deleteFile(currentEpisode.getFileSavePath());
                }
            }
        }
    }

    /**
     * Counts the newly queued episodes, then onBatchEnqueued shows the toast and starts the
     * worker; failures only reach onBatchError's log.
     */
    public void enqueueIds(String[] episodeIds, boolean tips) {
        Observable.just(0)
                .map(ignored -> enqueueBatchCount(episodeIds, tips, ignored))
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(integer -> onBatchEnqueued(tips, integer),
                        e -> onBatchError(e));
    }

    /**
     * Returns true only when the episode was newly marked WAITING. Episodes in LOADING, STARTED,
     * WAITING or SUCCESS are left unchanged and give false. Any other state deletes an old file at
     * the computed path, stores name, path, WAITING and downloadAt, and posts an event. A missing
     * episode or invalid URL returns false before any change.
     */
    public boolean enqueueEpisode(String episodeId, boolean tips) throws Exception {
        PodcastDao epRepo = PodcastDao.getInstance();
        String errorMsg = null;
        boolean needWork = false;
        Episode episode = epRepo.getEpisode(episodeId);
        if (episode == null) {
            Logger.e("No episode with id:" + episodeId);
            return false;
        }
        String url = episode.getMedia_url();
        if (!DeviceUtils.isValidUrl(url)) {
            Logger.e("check url = false");
            if (!ApplicationObserver.instance.isInBackground()) {
                MainThread.post2(this::notifyInvalidUrlOnCheck);
            }
            return false;
        }
        if ((episode.getState() == HttpHandler.State.LOADING
                || episode.getState() == HttpHandler.State.STARTED)) {
            Logger.e("Episode with id %s has been in enque", episodeId);
        } else if (episode.getState() == HttpHandler.State.WAITING
            || episode.getState() == HttpHandler.State.SUCCESS) {
            Logger.e("Episode with id %s has been in enque", episodeId);
        } else {
            String ext = CommonUtils.getFileExtension(episode.getMedia_url());
            String uniqueFileName = episode.getId() + ext;
            String filePath = CommonUtils.buildEpisodeFilePath(service, episode, episode.getPodcast_id());
            if (filePath != null) {
                FileUtils.deleteFile(filePath);
                episode.setFileName(uniqueFileName);
                episode.setFileSavePath(filePath);
                episode.setState(HttpHandler.State.WAITING);
                episode.setDownloadAt((int) System.currentTimeMillis());
                epRepo.updateDownloadState(episode);
                postStateEvent(episode);

                Logger.d("has update download info state to waiting");
                needWork = true;
            }else{
                errorMsg = service.getString(R.string.download_storage_error);
            }
        }
        // The storage error toast is shown only when no path could be built and the caller asked
        // for tips.
        if(!needWork && errorMsg != null && tips) {
            final String message = errorMsg;
            MainThread.post2(()->showMessage(message));
        }
        return needWork;
    }

}
