/*
 * Supplies subclasses with the application context and the shared DbUtils handle from App, plus a
 * new Gson per instance, set the same way by either constructor.
 */
package app.api;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.elrinix.app.podcast.App;

public class BaseRepository {

    protected Context context;
    protected Gson gson;
    protected DbUtils db;

    public BaseRepository() {
        this(null);
    }

    public BaseRepository(final RepositoryContext ctx) {
        this.context = App.appContext;
        this.db = App.getDbUtils();
        this.gson = new Gson();
    }
}
