/*
 * Returns the "downloads" folder path inside the app's internal files directory, ending in a
 * separator, and logs it on each call; the folder itself is not created here.
 */
package app.util;

import com.elrinix.app.podcast.App;

import java.io.File;

import logging.Logger;

public class DownloadPaths {

    public final static String getDownloadPath(){
        String path = App.appContext.getFilesDir().getAbsolutePath() + File.separator + "downloads" + File.separator;
        Logger.info("get download storage path = %s", path);
        return path;
    }
}
