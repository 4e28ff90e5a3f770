/*
 * Holds one process-wide FileCache: init opens it by name once under a class lock and ignores
 * later calls, while getInstance logs an error and returns null until init has run.
 */
package app.util;

import android.content.Context;

import logging.Logger;

public class CacheHolder {

    private static FileCache instance;

    public static void init(Context context, String cacheName){
        if (instance == null){
            synchronized (CacheHolder.class){
                if (instance == null){
                    instance = FileCache.getNamed(context, cacheName);
                }
            }
        }
    }

    public static FileCache getInstance(){
        if (instance == null){
            Logger.error("please call init before instance");
        }
        return instance;
    }
}
