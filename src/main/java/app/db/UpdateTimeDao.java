/*
 * Reads and writes one timestamp column of the Podcast table through the app's DbUtils, keyed by
 * podcast id. Errors from the database are passed on to the caller as DbException.
 */
package app.db;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.model.Podcast;
import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

/**
 * When a podcast was last brought up to date (ms), kept in the Podcast table's column
 * last_update_time.
 */
public class UpdateTimeDao {

    /**
     * 0 for a podcast not stored.
     */
    public long getLastUpdateTime(String podcastId) throws DbException {
        // Selects only last_update_time from the first row whose id matches.
        DbModel model = App.getDbUtils().findDbModelFirst(DbModelSelector.from(Podcast.class)
                .select("last_update_time").where("id", "=", podcastId));
        // No matching row gives null, which is returned as 0.
        return model == null ? 0 : model.getLong("last_update_time");
    }

    /**
     * Marks the stored podcast as updated now.
     */
    public void update(String podcastId) throws DbException {
        // The Podcast object only carries the new value; its other fields are not written because
        // the column list names only last_update_time.
        Podcast podcast = new Podcast();
        podcast.setLast_update_time(System.currentTimeMillis());
        // If no row has this id, the UPDATE matches nothing and nothing is stored.
        App.getDbUtils().update(podcast, WhereBuilder.b("id", "=", podcastId), "last_update_time");
    }
}
