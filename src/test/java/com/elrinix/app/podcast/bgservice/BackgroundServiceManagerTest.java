/*
 * Stores one playing-stats row, makes the upload fail by replacing the access token with one the
 * server refuses, runs a batch upload and waits for it to end, then checks that the row is still
 * the latest stored one.
 */
package com.elrinix.app.podcast.bgservice;

import static org.junit.Assert.assertEquals;

import com.elrinix.app.podcast.model.PlayingStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.PodcastDao;
import rx.Subscription;
import app.util.PrefUtils;

import static testsupport.AppSteps.until;

/** A stored row that the server refuses (401 for a stale token) ends the batch and stays stored. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceManagerTest {

    @Test
    public void refusedRowEndsTheBatchAndStaysStored() throws Exception {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", "stale");
        PlayingStats stats = new PlayingStats();
        stats.episode_id = "e1";
        stats.episode_id_tag = "en";
        stats.setStart_at(0);
        stats.setEnd_at(10);
        PodcastDao.getInstance().insertPlayingStats(stats);

        Subscription batch = BackgroundServiceManager.getInstance().batchUploadPlayingStats();
        // Polling until the subscription is unsubscribed waits for the batch to finish.
        until(batch::isUnsubscribed);
        // An end_at of 10 shows the inserted row was neither deleted nor replaced.
        assertEquals(10, PodcastDao.getInstance().getLatestPlayingStats().getEnd_at());
    }
}
