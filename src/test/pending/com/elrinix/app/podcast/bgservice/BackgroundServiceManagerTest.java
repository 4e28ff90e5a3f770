package com.elrinix.app.podcast.bgservice;

import static org.junit.Assert.assertEquals;

import com.elrinix.app.podcast.model.PlayingStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.PodcastDao;
import app.util.PrefUtils;

import static com.elrinix.app.podcast.player.PlaybackTest.idleUntil;

/** A stored row that the server refuses (401 for a stale token) ends the batch and stays stored. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceManagerTest {

    @Test
    public void refusedRowEndsTheBatchAndStaysStored() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", "stale");
        PlayingStats stats = new PlayingStats();
        stats.setStart_at(0);
        stats.setEnd_at(10);
        PodcastDao.getInstance().insertPlayingStats(stats);

        BackgroundServiceManager.getInstance().batchUploadPlayingStats();
        idleUntil(() -> BackgroundServiceManager.getInstance().batchUploadPlayingStats() != null);
        assertEquals(10, PodcastDao.getInstance().getLatestPlayingStats().getEnd_at());
    }
}
