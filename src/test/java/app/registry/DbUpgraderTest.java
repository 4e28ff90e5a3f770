package app.registry;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbUpgraderTest {

    /** Stored as the app stores episodes: table Episode, one column per field. */
    public static class Episode {
        public String id;
        public String title;
        public long updateAt;
        public String subtitle_url;
    }

    /** Opening a version 4 database at version 10 adds the later columns and keeps the old rows. */
    @Test
    public void upgradeFromVersion4AddsColumnsAndKeepsRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = context.openOrCreateDatabase("podcast.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE Episode (id TEXT PRIMARY KEY, title TEXT)");
        old.execSQL("CREATE TABLE Podcast (id TEXT PRIMARY KEY, title TEXT, company_cate_id TEXT)");
        old.execSQL("INSERT INTO Episode (id, title) VALUES ('e1', 'old')");
        old.setVersion(4);
        old.close();

        DbUtils db = DbUtils.create(context, "podcast.db", 10, new DbUpgrader());
        Episode episode = new Episode();
        episode.id = "e2";
        episode.updateAt = 500;
        episode.subtitle_url = "e2.vtt";
        db.save(episode);

        assertEquals("old", db.findById(Episode.class, "e1").title);
        List<Episode> updated = db.findAll(Selector.from(Episode.class).where("updateAt", ">", 100L));
        assertEquals(1, updated.size());
        assertEquals("e2.vtt", updated.get(0).subtitle_url);
    }
}
