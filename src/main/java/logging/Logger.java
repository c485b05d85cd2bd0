package logging;

import android.util.Log;

/**
 * Logs under a tag. An instance keeps the tag of its owner and its level; the static forms take
 * the tag on each call.
 */
public final class Logger {
    public final String tag;
    public final int minLevel;

    public Logger(String tag, int minLevel) {
        this.tag = tag;
        this.minLevel = minLevel;
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
