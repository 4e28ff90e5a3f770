/*
 * Upgrades the database schema by running, in order, one SQL statement per version step from
 * oldVersion up to newVersion.
 */
package app.registry;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import logging.Logger;

public class DbUpgrader implements DbUtils.DbUpgradeListener {

    // The statement at index v upgrades the schema from version v to v + 1.
    private String[] upgradeStatements = {
            "",
            "DROP TABLE Podcast", // version 2
            "DROP TABLE Podcast",
            "ALTER TABLE Podcast ADD COLUMN company_cate_id TEXT",
            "ALTER TABLE Episode ADD COLUMN updateAt INTEGER",
            "ALTER TABLE Episode ADD COLUMN player_url TEXT",
            "ALTER TABLE Podcast ADD COLUMN enable_download BOOLEAN",
            "ALTER TABLE Podcast ADD COLUMN enable_comments BOOLEAN",
            "ALTER TABLE Episode ADD COLUMN subtitle_url TEXT",
            "ALTER TABLE Podcast ADD COLUMN enable_share TEXT"
    };

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        Logger.d("onUpgrade::oldVersion = " + oldVersion + ",newVersion = " + newVersion);
        Logger.d("onUpgrade: start=" + oldVersion + ", end=" + newVersion);

        // The guard runs nothing for downgrades, equal versions, an oldVersion below 1, or a
        // target beyond the table; with ten statements, newVersion may be at most 10, and index 0
        // is never reached.
        if (newVersion > oldVersion && oldVersion >= 1 && upgradeStatements.length >= newVersion) {
            // Example: oldVersion 3 and newVersion 5 run indexes 3 and 4, adding company_cate_id
            // to Podcast and updateAt to Episode.
            for (int v = oldVersion; v < newVersion; v++ ) {
                try {
                    Logger.d("Db Upgrade Execute sql: sql=%s", upgradeStatements[v]);
                    db.execNonQuery(upgradeStatements[v]);
                } catch (DbException e) {
                    Logger.error("Db Upgrade Failed. Execute sql: %s", upgradeStatements[v]);
                    e.printStackTrace();
                }
            }
        }

    }
}
