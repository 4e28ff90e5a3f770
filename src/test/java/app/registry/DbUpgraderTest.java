/*
 * Creates a database at schema version 4 by hand with plain SQLite, then reopens it through
 * DbUtils at version 10 with DbUpgrader, and checks that the new columns accept values while the
 * old row survives.
 */
package app.registry;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elrinix.app.podcast.model.Episode;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbUpgraderTest {

    /** Opening a version 4 database at version 10 adds the later columns and keeps the old rows. */
    @Test
    public void upgradeFromVersion4AddsColumnsAndKeepsRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = context.openOrCreateDatabase("podcast.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE Episode (id TEXT PRIMARY KEY, title TEXT)");
        old.execSQL("CREATE TABLE Podcast (id TEXT PRIMARY KEY, title TEXT, company_cate_id TEXT)");
        old.execSQL("INSERT INTO Episode (id, title) VALUES ('e1', 'old')");
        old.setVersion(4);
        // Closing releases the file, so DbUtils opens it afresh and finds version 4.
        old.close();

        DbUtils db = DbUtils.create(context, "podcast.db", 10, new DbUpgrader());
        // This update fails with an SQL error unless updateAt and subtitle_url were added.
        db.execNonQuery("UPDATE Episode SET updateAt = 500, subtitle_url = 'e1.vtt' WHERE id = 'e1'");

        // The row matches updateAt > 100 only through the value just written, and its title shows
        // the original data was kept.
        List<Episode> updated = db.findAll(Selector.from(Episode.class).where("updateAt", ">", 100L));
        assertEquals(1, updated.size());
        assertEquals("old", updated.get(0).title);
        assertEquals("e1.vtt", updated.get(0).subtitle_url);
    }
}
