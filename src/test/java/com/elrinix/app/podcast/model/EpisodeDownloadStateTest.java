package com.elrinix.app.podcast.model;

import static org.junit.Assert.assertEquals;

import com.elrinix.app.podcast.model.converter.HttpHandlerStateConverter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.http.HttpHandler.State;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EpisodeDownloadStateTest {

    /**
     * Stored as App.initDatabase sets it up, an episode keeps its download state (an empty column
     * reads as NULL, not downloaded), and the download lists' queries by state value find the right rows.
     */
    @Test
    public void downloadStatesAnswerTheDownloadListQueries() throws Exception {
        ColumnConverterFactory.registerColumnConverter(State.class, new HttpHandlerStateConverter());
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "podcast.db", 10, null);
        db.saveAll(List.of(episode("e1", null), episode("e2", State.SUCCESS), episode("e3", State.LOADING)));

        assertEquals(State.NULL, db.findById(Episode.class, "e1").getState());
        List<Episode> done = db.findAll(Selector.from(Episode.class).where("state", "=", State.SUCCESS.value()));
        List<Episode> running = db.findAll(Selector.from(Episode.class).where("state", "<", State.FAILURE.value()));
        assertEquals("e2", done.get(0).getId());
        assertEquals(State.SUCCESS, done.get(0).getState());
        assertEquals(1, running.size());
        assertEquals("e3", running.get(0).getId());
    }

    private static Episode episode(String id, State state) {
        Episode episode = new Episode();
        episode.setId(id);
        episode.setState(state);
        return episode;
    }
}
