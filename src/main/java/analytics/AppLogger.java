package analytics;

import android.util.Log;

/**
 * The measurement service's log, with one channel per level.
 */
public final class AppLogger extends InitializableComponent {
    public final LogChannel errorLogger = new LogChannel(Log.ERROR);
    public final LogChannel warningLogger = new LogChannel(Log.WARN);

    public AppLogger(EventContext context) {
        super(context);
    }

    @Override
    public void onInitialize() {
        Log.v(LogChannel.TAG, "Logging initialized");
    }
}
