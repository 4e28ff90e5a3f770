/*
 * Deletes files from disk, either one path alone or every regular file under a directory tree
 * walked without recursion.
 */
package app.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class FileUtils {

    /**
     * Walks breadth-first with the list used as a queue: files found are deleted at once and
     * subdirectories are appended for later passes, while the directories themselves are not
     * removed. A null starting path ends the walk immediately.
     */
    public static void deleteFileTree(String filePath) {
        List<String> files = new ArrayList<>();
        files.add(filePath);
        while (files.size() > 0) {
            filePath = files.remove(0);
            Logger.debug("file path = %s", filePath);
            if (filePath == null) {
                break;
            }
            File file = new File(filePath);
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                    Logger.debug("0 delete one file = " + file.getAbsolutePath());
                } else {
                    File[] childFiles = file.listFiles();
                    for (int i = 0; i < childFiles.length; i++) {
                        if (childFiles[i].exists()) {
                            if (childFiles[i].isFile()) {
                                childFiles[i].delete();
                                Logger.debug("0 delete one file = " + childFiles[i].getAbsolutePath());
                            } else {
                                files.add(childFiles[i].getAbsolutePath());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null path is ignored; the debug message is logged whether or not the file existed, and
     * exceptions are printed rather than thrown.
     */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            Logger.debug("delete one file: %s", path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
