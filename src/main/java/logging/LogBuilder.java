/*
 * Builds log lines the same way as Logger's static methods, through Logger.format, but writes
 * every call under the tag given when the builder was made. d and log forward to debug, and i
 * forwards to info.
 */
package logging;

import android.util.Log;

/**
 * Logs under its own tag; made by Logger.tag and its other names.
 */
public final class LogBuilder {

    private final String tag;

    LogBuilder(String tag) {
        // A null tag falls back to Logger.TAG, so Log never receives a null tag.
        this.tag = tag == null ? Logger.TAG : tag;
    }

    public void debug(Object message, Object... args) {
        Log.d(tag, Logger.format(message, args));
    }

    public void d(Object message, Object... args) {
        debug(message, args);
    }

    public void log(Object message, Object... args) {
        debug(message, args);
    }

    public void info(Object message, Object... args) {
        Log.i(tag, Logger.format(message, args));
    }

    public void i(Object message, Object... args) {
        info(message, args);
    }

    /**
     * w has no long-form name here, and error has no short one.
     */
    public void w(Object message, Object... args) {
        Log.w(tag, Logger.format(message, args));
    }

    public void error(Object message, Object... args) {
        Log.e(tag, Logger.format(message, args));
    }
}
