/*
 * Writes every static call under TAG. Each level has one method that formats and logs, and the
 * short and alternate names (v, d, logDebug, i, w, e, logError) only forward to it, so formatting
 * happens in one place. tag and its aliases return a LogBuilder for a different tag, which shares
 * format. The private constructor keeps the class static-only.
 */
package logging;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The app's logging facade over android.util.Log. Messages are formatted with String.format only
 * when arguments are given; a message that does not fit its arguments is logged as it stands.
 */
public final class Logger {

    /**
     * Package-private so LogBuilder can use it as its fallback tag.
     */
    static final String TAG = "Podcast";

    private Logger() {
    }

    static String format(Object message, Object... args) {
        // String.valueOf turns a null message into "null" and any other object into its toString,
        // so nothing here throws on the message.
        String text = String.valueOf(message);
        // Without arguments the text is not parsed as a format, so "100%" is logged unchanged.
        // With arguments, "%d items" and 3 give "3 items".
        if (args == null || args.length == 0) {
            return text;
        }
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            return text;
        }
    }

    public static LogBuilder tag(String tag) {
        return new LogBuilder(tag);
    }

    public static LogBuilder forTag(String tag) {
        return tag(tag);
    }

    public static LogBuilder tagged(String tag) {
        return tag(tag);
    }

    public static LogBuilder withTag(String tag) {
        return tag(tag);
    }

    public static void verbose(Object message, Object... args) {
        Log.v(TAG, format(message, args));
    }

    public static void v(Object message, Object... args) {
        verbose(message, args);
    }

    public static void debug(Object message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void d(Object message, Object... args) {
        debug(message, args);
    }

    public static void logDebug(Object message, Object... args) {
        debug(message, args);
    }

    public static void info(Object message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void i(Object message, Object... args) {
        info(message, args);
    }

    public static void warn(Object message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void w(Object message, Object... args) {
        warn(message, args);
    }

    public static void error(Object message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void e(Object message, Object... args) {
        error(message, args);
    }

    public static void logError(Object message, Object... args) {
        error(message, args);
    }
}
