package analytics;

import android.util.Log;

/**
 * One level of the measurement log (error, warning, ...): messages go to the Android log under
 * one tag, with their arguments appended.
 */
public final class LogChannel {
    public static final String TAG = "FA";

    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public final void logError(String message) {
        Log.println(priority, TAG, message);
    }

    public final void logException(Throwable throwable, String message) {
        Log.println(priority, TAG, message + ": " + Log.getStackTraceString(throwable));
    }

    public final void logTwoArgs(String message, Object first, Object second) {
        Log.println(priority, TAG, message + ", " + first + ", " + second);
    }

    public final void logThreeArgs(String message, Object first, Object second, Object third) {
        Log.println(priority, TAG, message + ", " + first + ", " + second + ", " + third);
    }
}
